package app.network;

/**
 * The envelope of a reply whose status is not a success: its message says why.
 */
public class PrepaidAccountItem extends AccountItem {

    public PrepaidAccountItem(AccountItem item) {
        super(item);
    }
}
