package app.network;

/**
 * The envelope of a reply: the message (number), its title (name), whether to show it (locked),
 * whether to go back after it (active) and the error code (type).
 */
public class AccountItem {

    private String number;
    private String name;
    private boolean locked;
    private boolean active;
    private String type;

    public AccountItem() {
    }

    public AccountItem(AccountItem item) {
        if (item != null) {
            number = item.number;
            name = item.name;
            locked = item.locked;
            active = item.active;
            type = item.type;
        }
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
