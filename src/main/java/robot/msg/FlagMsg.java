/*
 * Holds an id, a name and active and visible flags, all set only through setters; until then they
 * are 0, null, false and false. Nothing links the two flags to each other.
 */
package robot.msg;

public class FlagMsg {
    public int id;
    public String name;
    public boolean active;
    public boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    public boolean isVisible() {
        return visible;
    }


    public boolean isActive() {
        return active;
    }

    public int getId() {
        return id;
    }


    public void setActive(boolean active) {
        this.active = active;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
