/*
 * A RadioGroup that turns each checked button into a new GPUImage filter and passes it to a single
 * listener. The constructor makes the group its own OnCheckedChangeListener, so another call to
 * setOnCheckedChangeListener would replace it and stop filter callbacks.
 */
package com.galviro.beautifulphoto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.galviro.beautifulphoto.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;

public class FilterRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

    private OnFilterChooseListener listener;

    public FilterRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(this);
    }

    public void setOnFilterChooseListener(OnFilterChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Each check builds a new filter for the checked button.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checks made before a listener is set are dropped and are not replayed later.
        if (listener != null) {
            listener.onFilterChoose(createFilter(checkedId));
        }
    }

    private static GPUImageFilter createFilter(int checkedId) {
        switch (checkedId) {
            case R.id.rb_filter_grayscale:
                return new GPUImageGrayscaleFilter();
            case R.id.rb_filter_sepia:
                return new GPUImageSepiaFilter();
            case R.id.rb_filter_sketch:
                return new GPUImageSketchFilter();
            case R.id.rb_filter_toon:
                return new GPUImageToonFilter();
            // Any other id, including -1 when the check is cleared, gives a plain GPUImageFilter,
            // which leaves the image unfiltered.
            default:
                return new GPUImageFilter();
        }
    }

    public interface OnFilterChooseListener {
        void onFilterChoose(GPUImageFilter filter);
    }
}
