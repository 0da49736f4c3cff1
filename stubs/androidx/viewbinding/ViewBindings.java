// Stand-in for androidx.viewbinding.ViewBindings (androidx.databinding:viewbinding, which the
// registry does not serve): the lookup the binding classes use for their views.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public final class ViewBindings {
  private ViewBindings() {
  }

  /**
   * Returns the first view with the id below rootView (its children and their descendants, in
   * child order), or null. rootView itself is not matched, so a layout root or an include that
   * carries the id is passed over; a rootView that is no ViewGroup has nothing below it.
   */
  @Nullable
  @SuppressWarnings("unchecked")
  public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    for (int i = 0; i < group.getChildCount(); i++) {
      View found = group.getChildAt(i).findViewById(id);
      if (found != null) {
        return (T) found;
      }
    }
    return null;
  }
}
