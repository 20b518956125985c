/*
 * A title-less dialog for one product. It lists the product's options as radio buttons and offers
 * a quantity from 1 to 30. On OK it writes the chosen option and count into the same PrdData and
 * passes it to the OnSelectOpt callback. If the product has options but none is checked, the
 * callback gets null instead. Cancel only closes the dialog and calls nothing.
 */
package com.tornerex.u00660.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tornerex.u00660.R;
import com.tornerex.u00660.dto.store.PrdData;
import com.tornerex.u00660.dto.store.PrdOptData;
import com.tornerex.u00660.listener.OnSelectOpt;
import com.tornerex.u00660.utils.StringHandler;

/**
 * 가맹점 상품 옵션, 수량 선택 팝업
 */
public class PopupStoreOpt extends Dialog {
    private PrdData prdData;
    private OnSelectOpt onSelectOpt;

    public PopupStoreOpt(Context context, PrdData prdData, OnSelectOpt onSelectOpt) {
        super(context);
        this.prdData = prdData;
        this.onSelectOpt = onSelectOpt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_store_opt);

        ((TextView) findViewById(R.id.tvName)).setText(prdData.getName());

        final RadioGroup rgOpt = (RadioGroup) findViewById(R.id.rgOpt);
        for (int i = 0; i < prdData.getOptions().size(); i++) {
            PrdOptData optData = prdData.getOptions().get(i);
            // A price that already contains "-" carries its own sign, so "+" is prefixed only
            // otherwise: "500" is shown as + and the formatted amount, while "-500" is shown as
            // is.
            String sign = optData.getPrice().contains("-") ? "" : "+";
            RadioButton rb = new RadioButton(getContext());
            // The radio id is the option's list index, so the checked id maps straight back
            // through getOptions().get(id) on OK. Id 0 is valid, and -1 means nothing is checked.
            rb.setId(i);
            rb.setText(getContext().getString(R.string.store_opt, optData.getName(), sign, StringHandler.commaString(optData.getPrice())));
            rgOpt.addView(rb);
        }

        final NumberPicker numberPicker = (NumberPicker) findViewById(R.id.numberPicker);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(30);

        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the callback runs with the dialog already
                // closing.
                dismiss();
                // 옵션이 있는 상품은 옵션을 골라야 한다.
                if (prdData.getOptions().size() > 0) {
                    if (rgOpt.getCheckedRadioButtonId() == -1) {
                        // In this case the count is not stored and the selected option is left as
                        // it was.
                        onSelectOpt.onResult(null);
                        return;
                    }
                    prdData.setSelectedOpt(prdData.getOptions().get(rgOpt.getCheckedRadioButtonId()));
                }
                // The count is stored as text: a picker at 3 stores "3". Products without options
                // skip option selection and get only the count.
                prdData.setCount(String.valueOf(numberPicker.getValue()));
                onSelectOpt.onResult(prdData);
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
