// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, which the
// registry does not serve). The generated-style binding classes in com.netflix.nfgsdk.databinding
// implement it.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  /** The top view of the bound layout (for a merge layout, the parent it was inflated into). */
  @NonNull
  View getRoot();
}
