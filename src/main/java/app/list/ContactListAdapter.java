/*
 * Shows a list of Choice entries, each with a call button and an SMS button. The text of each
 * label between "from " and the next " - " is taken as a phone number. That number is looked up in
 * the device contacts, and any matching names are put into the displayed label. Tapping either
 * button opens the dialer or the messaging app for the number and removes the entry from the list
 * the adapter shares with its caller. When the list becomes empty, the hosting activity is
 * finished.
 */
package app.list;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.Choice;

import mobi.ixtevan.touch.R;

public class ContactListAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<Choice> contacts;

	public ContactListAdapter(Activity contactPicker, LayoutInflater inflater,
			ArrayList<Choice> choices) {
		this.activity = contactPicker;
		this.inflater = inflater;
		this.contacts = choices;
	}

	private class ContactViewHolder {
		TextView nameView;
		View callButton;
		View smsButton;
	}

	/**
	 * Takes the text that starts five characters after "from " and ends before the next " - ". For
	 * example, "Call from 5551234 - missed" gives "5551234".
	 */
	private String extractName(String label) {
		int nndex = label.indexOf("from ") + 5;
		String name = label
				.substring(nndex, label.indexOf(" - ", nndex));
		return name;
	}

	// Comma separated display names of the contacts matching the number
	private String lookupContactName(String name) {
		// PhoneLookup's filter URI matches contacts by phone number, so the encoded number is
		// appended as the path segment to search for.
		Uri uri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(name));
		Cursor c = activity.getContentResolver().query(uri, null, null, null,
				null);
		ArrayList<String> names = new ArrayList<>();
		while (c.moveToNext()) {
			String dn = c.getString(c.getColumnIndex("display_name"));
			// Several rows can belong to one contact, so each display name is kept only once, in
			// the order the query returns it. For example, Ann, Ann, Bob joins to "Ann, Bob". With
			// no match the result is the empty string.
			if (!names.contains(dn))
				names.add(dn);
		}
		String dn = "";
		if (names.size() > 0) {
			dn = names.get(0);
			for (int i = 1; i < names.size(); i++) {
				dn += ", " + names.get(i);
			}
		}
		c.close();
		return dn;
	}

	/**
	 * Puts " (names)" just before the first " - ". For example, "Call from 555 - missed" with
	 * "Ann" becomes "Call from 555 (Ann) - missed". An empty contact name leaves the label as it
	 * is.
	 */
	private String decorateName(String label, String contactName) {
		int lndex = label.indexOf(" - ");
		if (!contactName.equals("")) {
			label = label.substring(0, lndex)
					+ " (" + contactName + ")"
					+ label.substring(lndex);
		}
		return label;
	}

	@Override
	public Choice getItem(int position) {
		return contacts.get(position);
	}

	/**
	 * The list passed to the constructor is changed in place, so the caller's list loses the entry
	 * too.
	 */
	public void removeContact(Choice contact) {
		contacts.remove(contact);
		notifyDataSetChanged();
		if (contacts.size() == 0) {
			activity.finish();
		}
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Rows themselves never respond to taps; only the call and SMS buttons inside each row do.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int pos, View converView, ViewGroup parent) {
		ContactViewHolder holder;
		if (converView == null) {
			converView = inflater.inflate(R.layout.item_select_contact, parent,
					false);
			holder = new ContactViewHolder();
			holder.nameView = (TextView) converView.findViewById(R.id.nameTv);
			holder.callButton = (View) converView.findViewById(R.id.callBtn);
			holder.smsButton = (View) converView.findViewById(R.id.smsBtn);
			converView.setTag(holder);
		} else {
			holder = (ContactViewHolder) converView.getTag();
		}

		final Choice contact = getItem(pos);

		String label = contact.label;

		final String name = extractName(label);

		// The contacts query runs every time a row is bound, including when a recycled view is
		// reused.
		String dn = lookupContactName(name);

		label = decorateName(label, dn);

		holder.nameView.setText(label);

		// Listeners are replaced on every bind, so a recycled row always acts on the contact it
		// now shows and not on one it showed before.
		holder.callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent call = new Intent(Intent.ACTION_DIAL);
				call.setData(Uri.parse("tel:" + name));
				activity.startActivity(call);
				removeContact(contact);
			}
		});

		holder.smsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
				smsIntent.setData(Uri.parse("sms:" + name));
				activity.startActivity(smsIntent);
				removeContact(contact);
			}
		});

		return converView;
	}

}
