/*
 * Callback that hands a parsed main-activity response to its implementer.
 */
package com.tornerex.u00660.listener;

import com.tornerex.u00660.dto2.mainactivity.ResponseMainActivity;

public interface AllcategoryListener {
    void setmResponseMainActivity(ResponseMainActivity responseMainActivity);
}
