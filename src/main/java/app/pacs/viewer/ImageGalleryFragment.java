package app.pacs.viewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.e_2;
import androidx.fragment.app.m_2;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseFragment;

import com.neusoft.android.pacsmobile.R;

import app.extensions.ContextUtilsKt;

import d8.Function0;

import e8.Intrinsics;
import e8.Lambda;

import java.util.ArrayList;

import s7.Lazy;
import s7.LazyKt;

import t7.j_2;

public final class ImageGalleryFragment extends BaseFragment {
  private final Lazy imageIds = LazyKt.a(new ImageIdsSupplier());

  public final class ImagePagerAdapter extends androidx.viewpager.widget.a_2 {
    public ImagePagerAdapter() {
      Intrinsics.e(ImageGalleryFragment.this, "this$0");
    }

    private static final void onCloseClick(ImageGalleryFragment this$0, View view) {
      Intrinsics.e(this$0, "this$0");
      m_2 fragmentManager = this$0.getFragmentManager();
      if (fragmentManager == null) {
        return;
      }
      fragmentManager.Y0();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
      Intrinsics.e(container, "container");
      Intrinsics.e(obj, "obj");
      container.removeView((View) obj);
    }

    @Override
    public int getCount() {
      return ImageGalleryFragment.getImageIds(ImageGalleryFragment.this).size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      Intrinsics.e(container, "container");
      final ImageView image = new ImageView(ImageGalleryFragment.this.getActivity());
      ImageGalleryFragment fragment = ImageGalleryFragment.this;
      Object o = ImageGalleryFragment.getImageIds(fragment).get(position);
      Intrinsics.d(o, "images[position]");
      image.setImageResource(((Number) o).intValue());
      container.addView(image);
      image.setOnClickListener(clickedView -> onCloseClick(ImageGalleryFragment.this, clickedView));
      return image;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
      Intrinsics.e(view, "view");
      Intrinsics.e(obj, "obj");
      return Intrinsics.a(view, obj);
    }
  }

  private final ArrayList<Integer> loadImageIds() {
    return (ArrayList<Integer>) this.imageIds.getValue();
  }

  public static final ArrayList getImageIds(ImageGalleryFragment this$0) {
    return this$0.loadImageIds();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_image_gallery;
  }

  @Override
  public void onRootViewCreated(View rootView) {
    Intrinsics.e(rootView, "rootView");
    View findViewById = rootView.findViewById(R.id.viewPager);
    Intrinsics.b(findViewById, "findViewById(id)");
    ((ViewPager) findViewById).setAdapter(new ImagePagerAdapter());
  }

  final class ImageIdsSupplier extends Lambda<ArrayList<Integer>> implements Function0<ArrayList<Integer>> {
    ImageIdsSupplier() {
      super(0);
    }

    @Override
    public final ArrayList<Integer> invoke() {
      final ArrayList imageIds;
      final e_2 activity = ImageGalleryFragment.this.getActivity();
      if (activity == null) {
        imageIds = null;
      } else if (ContextUtilsKt.isTablet(activity)) {
        imageIds = j_2.c(new Integer[]{R.drawable.gallery_image_big,});
      } else {
        imageIds = j_2.c(new Integer[]{R.drawable.gallery_image_phone,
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
