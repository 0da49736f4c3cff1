package com.netflix.mediaclient.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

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
