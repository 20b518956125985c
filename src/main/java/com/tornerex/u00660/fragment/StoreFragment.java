/*
 * Fetches the list of store categories with no request parameters and shows it in a grid with an
 * empty footer. Once the reply arrives, each category's image name is turned into a full URL and a
 * new adapter is built. Tapping a cell passes that category's idx and name to
 * store1DepthItemClicked on the object that getMain returns.
 */
package com.tornerex.u00660.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tornerex.u00660.R;
import com.tornerex.u00660.adapter.CategoryStoreAdapter;
import com.tornerex.u00660.custom.CustomGridView;
import com.tornerex.u00660.dto.store.StoreCategoryData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.utils.JsonPathUtil;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.UIHelper;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.TypeRef;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class StoreFragment extends BaseFragment implements NetworkBridge{

    private CustomGridView gridView;
    private CategoryStoreAdapter adapter;

    private String idx;

    /**
     * The listener is attached in onViewCreated, before the reply creates the adapter, so the null
     * check ignores taps made while the grid has no data.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(adapter != null) {
                StoreCategoryData data = adapter.getItem(position);
                getMain().store1DepthItemClicked(data.getIdx(), data.getName());
            }
        }
    };

    public static StoreFragment newInstance() {
        StoreFragment fragment = new StoreFragment();
        return fragment;
    }

    public StoreFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_gridview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.mappingViews(this);


        idx = PreferUtil.getPreferences(getActivity(), "PREF_NEWS");

        requestStoreCategoryData();


        gridView.setOnItemClickListener(onItemClickListener);
    }

    private void requestStoreCategoryData() {
        // The map is left empty; the false flag passed to NetworkMgr is forwarded as is, and the
        // reply returns through onReceived tagged STORE_CATEGORY.
        HashMap<String, Object> requestData = new HashMap<>();

        LogUtil.w("STORE_CATEGORY");
        new NetworkMgr(getActivity(), TR_ID.STORE_CATEGORY, requestData, this, false);
    }

    private View getFooterView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent; addFooterView supplies the container.
        View footerView = inflater.inflate(R.layout.item_footer_empty, null);

        return footerView;
    }

    @Override
    public void onReceived(boolean isSuccess, TR_ID receivedTrId, JSONObject response) {
        if(isSuccess) {
            LogUtil.d("  " + receivedTrId + "  :  " + response);
            if(receivedTrId == TR_ID.STORE_CATEGORY) {
                // The anonymous TypeRef subclass keeps the generic element type, so JsonPath can
                // use the Gson configuration to map the sectors array into StoreCategoryData
                // objects.
                TypeRef<ArrayList<StoreCategoryData>> typeRef = new TypeRef<ArrayList<StoreCategoryData>>() {};
                ArrayList<StoreCategoryData> categoryData = JsonPath.using(JsonPathUtil.getGsonConf()).parse(response.toString()).read("$.response.data.sectors", typeRef);
                for(StoreCategoryData data : categoryData) {
                    // Image names become full URLs before the adapter sees them.
                    String image = "http://store-server.example/attach_file/lc_store_category/" + data.getImage();
                    data.setImage(image);
                }

                // The count check stops a second footer from being added if a reply is handled
                // again.
                if(gridView.getFooterViewCount() == 0) {
                    gridView.addFooterView(getFooterView());
                }

                // Each reply replaces the adapter, and the click listener reads items from this
                // same field.
                adapter = new CategoryStoreAdapter(getActivity(), categoryData);
                gridView.setAdapter(adapter);
            }
        }
    }
}
