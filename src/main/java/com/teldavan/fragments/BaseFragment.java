/*
 * Shared fragment base adding one helper that shows a short toast message.
 */
package com.teldavan.fragments;

import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {

	public void toast(String msg){
		Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();
	}
	
}
