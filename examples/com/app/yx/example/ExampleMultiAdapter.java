package com.app.yx.example;

import com.app.yx.core.R;
import com.app.yx.core.base.adapter.BaseMultiAdapter;
import com.app.yx.core.base.adapter.BaseVH;
import com.AlneVex.qqr.example.ExampleItem;

/** A list of texts with ad rows on BaseMultiAdapter (its rows are com.AlneVex.qqr.core AdItems, which BaseMultiAdapter takes). */
public class ExampleMultiAdapter extends BaseMultiAdapter<ExampleItem> {

    public ExampleMultiAdapter() {
        addItemType(0, android.R.layout.simple_list_item_1);
        addItemType(1, R.layout.list_adv_item);
    }

    @Override
    protected void convertNormal(BaseVH helper, ExampleItem item) {
        helper.setText(android.R.id.text1, item.text);
    }
}
