/*
 * Stand-in for the AMoAd SDK's banner view (an outside ad service): a plain, empty view that takes
 * the calls a banner needs. It fetches and shows no ad.
 */
package jp.co.cyberagent;

import android.content.Context;
import android.view.View;

public class AMoAdView extends View {

	public AMoAdView(Context _context) {
		super(_context);
	}

	public void setSid(String _sid) {
	}

	public void setClickAanimation(boolean _flag) {
	}

	public void setContentSizeIdentifier(int _id) {
	}

	public void requestFreshAd() {
	}
}
