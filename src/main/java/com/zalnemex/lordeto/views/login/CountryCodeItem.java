/*
 * List row for a CountryCodeInfo that shows the Chinese name and the dialling code. Its views are
 * looked up once in onFinishInflate, and bindData then fills them for each item.
 */
package com.zalnemex.lordeto.views.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnemex.lordeto.base.ui.rvadapter.BaseItemView;
import com.zalnemex.lordeto.databinding.ItemCountryCodeBinding;

public class CountryCodeItem extends BaseItemView<CountryCodeInfo> {

    private ItemCountryCodeBinding binding;
    private TextView nameText;
    private TextView codeText;

    public CountryCodeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindData(CountryCodeInfo data) {
        // For a null item the row keeps whatever text and click listener it had before.
        if(data != null){
            nameText.setText(data.getZh());
            // A missing code shows as a blank.
            codeText.setText(data.getCode() == null ? "" : "+ "+data.getCode());
            setOnClickListener(v -> {
                // A tap sends 11001 through the base class's sendDelayed, without passing the item
                // itself.
                sendDelayed(11001);
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bindData uses nameText and codeText, so it must not run before inflation has finished
        // and these are set.
        binding = ItemCountryCodeBinding.bind(this);
        nameText = binding.tvCountryName;
        codeText = binding.tvCountryCodeNum;
    }


}
