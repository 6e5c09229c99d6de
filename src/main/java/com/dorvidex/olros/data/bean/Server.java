package com.dorvidex.olros.data.bean;

/** The robot's servers reached outside rosbridge. */
public class Server {

    /** FTP access to the robot. */
    public static class Options {
        public String ftpHost;
        /**
         * No defaults are set; an unset port stays 0 and strings stay null.
         */
        public int ftpPort;
        public String ftpUserName;
        public String ftpPassword;
    }
}
