/*
 * Shows a ViewPager gallery of bundled drawable images, and tapping any image pops the fragment
 * back stack. The list of drawable ids is computed once, on first access: one large image on a
 * tablet, seven phone images otherwise, and an empty list if the fragment has no activity at that
 * moment. onRootViewCreated attaches the ImagePagerAdapter. That adapter reads the list through
 * the static getImageIds accessor for both its count and its pages.
 */
package app.pacs.viewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseFragment;

import com.neusoft.android.pacsmobile.R;

import app.extensions.ContextUtilsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

public final class ImageGalleryFragment extends BaseFragment {
  /**
   * Because the value is lazy, the tablet check runs only on first access, and whatever list that
   * first call returns, including the empty fallback, is kept for this fragment instance.
   */
  private final Lazy imageIds = LazyKt.lazy(new ImageIdsSupplier());

  public final class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public ImagePagerAdapter() {
      Intrinsics.checkNotNullParameter(ImageGalleryFragment.this, "this$0");
    }

    /**
     * Closes the gallery by popping the back stack; if the fragment has no FragmentManager, as
     * when detached, the tap does nothing.
     */
    private static final void onCloseClick(ImageGalleryFragment fragment, View view) {
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      FragmentManager fragmentManager = fragment.getFragmentManager();
      if (fragmentManager == null) {
        return;
      }
      fragmentManager.popBackStack();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(obj, "obj");
      container.removeView((View) obj);
    }

    @Override
    public int getCount() {
      return ImageGalleryFragment.getImageIds(ImageGalleryFragment.this).size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      Intrinsics.checkNotNullParameter(container, "container");
      final ImageView image = new ImageView(ImageGalleryFragment.this.getActivity());
      ImageGalleryFragment fragment = ImageGalleryFragment.this;
      Object o = ImageGalleryFragment.getImageIds(fragment).get(position);
      Intrinsics.checkNotNullExpressionValue(o, "images[position]");
      // The list holds boxed resource ids, read back as Number and unboxed to pass to
      // setImageResource.
      image.setImageResource(((Number) o).intValue());
      container.addView(image);
      image.setOnClickListener(clickedView -> onCloseClick(ImageGalleryFragment.this, clickedView));
      return image;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(obj, "obj");
      // The page's key is its own view, so a view matches only the key created with it.
      return Intrinsics.areEqual(view, obj);
    }
  }

  private final ArrayList<Integer> loadImageIds() {
    return (ArrayList<Integer>) this.imageIds.getValue();
  }

  /**
   * Static accessor that lets the inner adapter reach the lazy list.
   */
  public static final ArrayList getImageIds(ImageGalleryFragment fragment) {
    return fragment.loadImageIds();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_image_gallery;
  }

  @Override
  public void onRootViewCreated(View rootView) {
    Intrinsics.checkNotNullParameter(rootView, "rootView");
    View findViewById = rootView.findViewById(R.id.viewPager);
    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(id)");
    ((ViewPager) findViewById).setAdapter(new ImagePagerAdapter());
  }

  final class ImageIdsSupplier extends Lambda<ArrayList<Integer>> implements Function0<ArrayList<Integer>> {
    ImageIdsSupplier() {
      super(0);
    }

    /**
     * The count the adapter reports follows from this choice: 1 on a tablet, 7 on a phone, 0 with
     * no activity.
     */
    @Override
    public final ArrayList<Integer> invoke() {
      final ArrayList imageIds;
      final FragmentActivity activity = ImageGalleryFragment.this.getActivity();
      if (activity == null) {
        imageIds = null;
      } else if (ContextUtilsKt.isTablet(activity)) {
        imageIds = CollectionsKt.arrayListOf(new Integer[]{R.drawable.gallery_image_big,});
      } else {
        imageIds = CollectionsKt.arrayListOf(new Integer[]{R.drawable.gallery_image_phone,
                          R.drawable.gallery_image_phone2,
                          R.drawable.gallery_image_phone3,
                          R.drawable.gallery_image_phone4,
                          R.drawable.gallery_image_phone5,
                          R.drawable.gallery_image_phone6,
                          R.drawable.gallery_image_phone7});
      }
      return imageIds == null ? new ArrayList<Integer>() : imageIds;
    }
  }
}
