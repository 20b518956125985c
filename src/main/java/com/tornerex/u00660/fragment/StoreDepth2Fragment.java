/*
 * Lists the stores of one sector. parentIdx from the arguments is sent as sector_idx in a
 * STORE_LIST request. The response fills the adapter after each store's image name is turned into
 * a full server path. Tapping a store passes it to the main activity's storeD2ItemClicked. The
 * adapter is created in setComponent before the request is sent, so it is there when the response
 * arrives.
 */
package com.tornerex.u00660.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.adapter.StoreD2Adapter;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.dto.ResponseStoreList;
import com.tornerex.u00660.dto.store.StoreData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class StoreDepth2Fragment extends BaseFragment implements NetworkBridge{
	
	/**
	 * Sector idx sent with the store list request; it stays null when no arguments were given.
	 */
	private String parentIdx;
	private String title;
	
	private ListView listView;
	private StoreD2Adapter storeD2Adapter;
	

	
	
	/* Fragment and Activity's Callback */ 
	public static StoreDepth2Fragment newInstance(String id, String title) {
		StoreDepth2Fragment f = new StoreDepth2Fragment();
		Bundle args = new Bundle();
		args.putString("parentIdx", id);
		args.putString("title", title);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if( getArguments() != null ) {
			parentIdx = getArguments().getString("parentIdx");
			title = getArguments().getString("title");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate( R.layout.fragment_push_list, container, false );
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		UIHelper.mappingViews(this);
		
		setComponent();
		requestStoreList();
	}
	
	
	/* Custom Method */ 
	private void setComponent() {
		storeD2Adapter = new StoreD2Adapter(getActivity()) {
			@Override
			public void onClicked(StoreData data) {
				getMain().storeD2ItemClicked(data);
			}
		};
		listView.setAdapter(storeD2Adapter);
		// The title bar is set only for a non-empty title.
		if(Common.isNotNullString(title)) {
			setTop(title);
		}
	}
	
	
	/* Network Resource */ 
	private void requestStoreList() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("sector_idx", parentIdx);
		LogUtil.w("STORE_LIST");
		new NetworkMgr(getActivity(), TR_ID.STORE_LIST, param, this);
	}
	
	
	/* Implement */ 
	@Override
	public void onReceived(boolean rs, TR_ID trid, JSONObject jobj) {
		// Failed responses are dropped without any message, and only STORE_LIST is handled.
		if( rs ) {
			LogUtil.e("  " + trid + "  :  " + jobj);
			if(TR_ID.STORE_LIST == trid) {
				ArrayList<StoreData> myList = new Gson().fromJson(jobj.toString(), ResponseStoreList.class).getResponse().getData().getLc_stores();
				for( StoreData sData : myList) {
					// The path joins the store idx and its image file name under the store
					// attachment folder.
					String path = "http://store-server.example/attach_file/lc_store/" + sData.getIdx() + "/" + sData.getImage();
					sData.setImage(path);
				}
				storeD2Adapter.setList(myList);
			}
			
		}
	}
}
