/*
 * Shows one image in a WebView through AQuery, with a progress bar, using the URL passed under the
 * "img" argument. When Common.isNotNullString rejects that value, an error alert is shown instead,
 * and closing it navigates back.
 */
package com.tornerex.u00660.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.UIHelper;

/**
 * 이미지 보기 Fragment
 */
public class ImageFragment extends BaseFragment{
    private WebView webView;
    private ProgressBar progressBar;
    //
    private String img;

    /**
     * The image URL goes into the arguments so it is available again in onCreate after recreation.
     */
    public static ImageFragment newInstance(String image) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("img", image);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            img = getArguments().getString("img");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.mappingViews(this);
        // AQuery is bound to the inflated root view after the view fields are mapped, since
        // setComponet uses both.
        mAQuery = new AQuery(view);
        setComponet();
    }

    private void setComponet() {
        if (Common.isNotNullString(img)) {
            // AQuery loads the image into the WebView and drives progressBar while it loads.
            mAQuery.id(webView).progress(progressBar).webImage(img);
        } else {
            PopupDialog.showAlert(getActivity(), 0, R.string.error_img_loading, new PopupDialog.OnPopupCloseListener() {
                @Override
                public void OnClose(int result) {
                    getMain().onBackPressed();
                }
            });
        }
    }


}
