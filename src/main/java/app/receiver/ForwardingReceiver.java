/*
 * Receives broadcasts and passes each intent, together with its owner, to
 * ReceiverOwner.handleIntent, unless the owner is currently disabled.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;

import broadcast.BaseReceiver;

class ForwardingReceiver extends BaseReceiver {

	final ReceiverOwner owner;
	
	ForwardingReceiver(final ReceiverOwner owner) {
		super();
		this.owner=owner;
	}
	
	@Override
	public void handleReceive(final Context context, final Intent intent) {
		// broadcasts are dropped while the owner is disabled
		if (!owner.disabled)
			ReceiverOwner.handleIntent(owner,intent);
	}
}
