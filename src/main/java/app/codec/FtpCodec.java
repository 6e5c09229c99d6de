/*
 * Copies one file to or from an FTP server, opening a fresh connection for each call. Both
 * transfers go through open, which connects, logs in and switches to passive binary mode. Both end
 * in close inside a finally block, so the connection is released whether the transfer succeeds or
 * throws. A transfer the server refuses becomes an IOException that carries the server's last
 * reply.
 */
package app.codec;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File transfer with the robot's FTP server (binary, passive mode). */
public class FtpCodec {

    /**
     * The client is opened before the local file, so a missing local file still reaches the
     * finally block, which closes the connection.
     */
    public static void upload(String host, int port, String user, String pwd, String localPath, String remoteName) throws Exception {
        FTPClient client = open(host, port, user, pwd);
        try (InputStream in = new FileInputStream(localPath)) {
            if (!client.storeFile(remoteName, in)) {
                throw new IOException("FTP upload failed: " + client.getReplyString());
            }
        } finally {
            close(client);
        }
    }

    /**
     * The local file is created or truncated before the transfer starts, so a refused download
     * leaves that file behind, possibly empty.
     */
    public static void download(String host, int port, String user, String pwd, String remotePath, String localPath) throws Exception {
        FTPClient client = open(host, port, user, pwd);
        try (OutputStream out = new FileOutputStream(localPath)) {
            if (!client.retrieveFile(remotePath, out)) {
                throw new IOException("FTP download failed: " + client.getReplyString());
            }
        } finally {
            close(client);
        }
    }

    private static FTPClient open(String host, int port, String user, String pwd) throws IOException {
        FTPClient client = new FTPClient();
        client.setConnectTimeout(5000);
        client.connect(host, port);
        // If the greeting reply is not a positive completion, login is never attempted; the reply
        // text is read before close so the exception message keeps it.
        if (!FTPReply.isPositiveCompletion(client.getReplyCode()) || !client.login(user, pwd)) {
            String reply = client.getReplyString();
            close(client);
            throw new IOException("FTP login failed: " + reply);
        }
        client.enterLocalPassiveMode();
        client.setFileType(FTP.BINARY_FILE_TYPE);
        return client;
    }

    private static void close(FTPClient client) {
        try {
            if (client.isConnected()) {
                client.logout();
                client.disconnect();
            }
        } catch (IOException ignored) {
        }
    }
}
