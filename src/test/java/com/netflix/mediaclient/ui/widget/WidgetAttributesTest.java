package com.netflix.mediaclient.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.netflix.nfgsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetAttributesTest {
  private final ContextThemeWrapper context =
      new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.NetflixSdkTheme);

  @Test
  public void aspectRatioSizesTheWrapContentSide() {
    AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.aspectRatio, "2.0").build();
    NetflixImageView withRatio = new NetflixImageView(context, attrs);
    NetflixImageView plain = new NetflixImageView(context);

    for (NetflixImageView view : new NetflixImageView[] {withRatio, plain}) {
      view.setPadding(10, 5, 10, 5);
      view.setLayoutParams(new ViewGroup.LayoutParams(220, ViewGroup.LayoutParams.WRAP_CONTENT));
      view.measure(View.MeasureSpec.makeMeasureSpec(220, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
    }

    // (220 - 20) / 2 + 10: the ratio applies inside the padding.
    assertEquals(110, withRatio.getMeasuredHeight());
    assertEquals(10, plain.getMeasuredHeight());
  }

  @Test
  public void buttonAttributesShapeItsBackground() {
    AttributeSet filled =
        Robolectric.buildAttributeSet().addAttribute(R.attr.buttonColor, "#ff112233").build();
    AttributeSet borderless = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.borderlessRipple, "true")
        .build();

    NetflixTextButton filledButton = new NetflixTextButton(context, filled);
    NetflixTextButton borderlessButton = new NetflixTextButton(context, borderless);

    NetflixButtonDrawable background = (NetflixButtonDrawable) filledButton.getBackground();
    assertEquals(2, background.getNumberOfLayers()); // the fill and the ripple's mask
    assertEquals(0xff112233, ((GradientDrawable) background.getDrawable(0)).getColor().getDefaultColor());
    assertTrue(borderlessButton.getBackground() instanceof NetflixButtonDrawable);
    assertEquals(0, ((NetflixButtonDrawable) borderlessButton.getBackground()).getNumberOfLayers());
  }
}
