/*
 * Plain holder for a status value, a text description and a time split into seconds and
 * nanoseconds fields; nothing here validates or combines them.
 */
package robot.result;

public class RobotStatusResult {
    /**
     * Stays -1 unless the int constructor or setStatus assigns a status.
     */
    public int status = -1;
    public String description;
    public long secs;
    public long nsecs;

    public RobotStatusResult() {
    }

    public String getDescription() {
        return description;
    }

    public long getNsecs() {
        return nsecs;
    }

    public long getSecs() {
        return secs;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Prints description under the label des.
     */
    @Override
    public String toString() {
        return "RobotStatusResult{" +
                "status=" + status +
                ", des='" + description + '\'' +
                ", secs=" + secs +
                ", nsecs=" + nsecs +
                '}';
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSecs(long secs) {
        this.secs = secs;
    }

    public RobotStatusResult(int status) {
        this.status = status;
    }

    public void setNsecs(long nsecs) {
        this.nsecs = nsecs;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
