package app.network;

/**
 * The envelope of a reply whose status is a success.
 */
public class AccountItemCopy extends AccountItem {

    public AccountItemCopy(AccountItem item) {
        super(item);
    }
}
