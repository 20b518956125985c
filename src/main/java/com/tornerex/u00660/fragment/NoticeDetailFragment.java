/*
 * Displays one notice passed in as a serialized argument: onCreate unpacks it, and once the view
 * exists setComponent sets the title bar and fills in the date, title, body and optional image.
 */
package com.tornerex.u00660.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.dto.notice.ResponseNoticeListData;
import com.tornerex.u00660.utils.UIHelper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NoticeDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NoticeDetailFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "data";

    /**
     * Only set when arguments exist, yet setComponent reads it without a null check, so creation
     * must go through newInstance.
     */
    private ResponseNoticeListData.ResponseNoticeListData_ data;

    private ImageView imageView;
    private TextView tvTitle, tvContent, tvTime;

    public NoticeDetailFragment() {

    }

    public static NoticeDetailFragment newInstance(ResponseNoticeListData.ResponseNoticeListData_ data) {
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = (ResponseNoticeListData.ResponseNoticeListData_) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notice_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setComponent uses view fields that this class never assigns itself, so mappingViews must
        // run before it.
        UIHelper.mappingViews(this);
        mAQuery = new AQuery(getActivity());
        setComponent();
    }

    private void setComponent() {
        setTop(R.string.title_notice);

        // Keeps only the first ten characters of the registration date text; a shorter string
        // would throw StringIndexOutOfBoundsException.
        tvTime.setText(data.getRegdate().substring(0, 10));
        tvTitle.setText(data.getTitle());
        tvContent.setText(data.getContent());
        // A missing or empty image string hides the image view instead of loading an image.
        if (Common.isNotNullString(data.getImage())) {
            mAQuery.id(imageView).image(data.getImage());
        } else {
            imageView.setVisibility(View.GONE);
        }

    }
}
