package com.daltatro.ui.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Interface that all adapters that support headers must implement.
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    /**
     * Headers are indexed from 0 to getNumHeaders() minus 1.
     */
    int getNumHeaders();
    /**
     * Number of items under the given header.
     */
    int getCountForHeader(int header);
    View getHeaderView(int position, View convertView, ViewGroup parent);
}
