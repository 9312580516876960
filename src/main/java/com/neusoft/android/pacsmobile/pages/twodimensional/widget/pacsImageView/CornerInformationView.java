/*
 * Overlays text lines taken from an ImageInfo around the edges of a view. setImageInfo turns the
 * info into per-position line lists held in cornerInfo and requests a redraw, and onDraw paints
 * them once that map exists. Top positions stack lines downward from the top edge, the left
 * position stacks upward from the vertical middle, and bottom positions stack upward from the
 * bottom edge. onSizeChanged supplies the width and height the layout uses, and both are zero
 * until it runs. setScale and releaseImageInfo need setImageInfo to have run first and throw
 * otherwise; setScale rewrites the first bottom-right line in place.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import org.jetbrains.anko.DimensionsKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo;
import com.neusoft.android.pacsmobile.source.network.socket.model.ImageInfo.CornerInformationPosition;

import app.extensions.StringExtKt;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CornerInformationView
  extends View
{
  /**
   * Last info passed to setImageInfo; it is null until then, and releaseImageInfo throws while it
   * is null.
   */
  private ImageInfo imageInfo;
  /**
   * Inset from the view edges: 4 dip converted to pixels, e.g. 8 px at density 2.
   */
  private final float cornerPadding;
  /**
   * Set only by onSizeChanged, so it is zero before the first layout pass.
   */
  private int viewWidth;
  private int viewHeight;
  /**
   * Paint built on the first getMTextPaint call by CornerTextPaintProvider; drawing changes its
   * text alignment and leaves it as last set.
   */
  private final kotlin.Lazy textPaint;
  /**
   * Per-position text lines; null until setImageInfo, so onDraw skips drawing and setScale throws.
   */
  private Map<CornerInformationPosition, ArrayList<String>> cornerInfo;

  public CornerInformationView(Context context, AttributeSet attrs)
  {
    this(context,attrs,0);
  }

  public CornerInformationView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context,attrs,defStyle);
    this.cornerPadding = DimensionsKt.dip(this.getContext(), 4);
    this.textPaint = kotlin.LazyKt.lazy(new CornerTextPaintProvider(this));
  }

  /**
   * Requires cornerInfo to be set; onDraw checks that before calling.
   */
  private final void drawCornerInfo(Canvas canvas)
  {
    Paint.FontMetrics fm = this.getMTextPaint().getFontMetrics();
    // Line height in pixels; ascent is negative, so ascent -15 and descent 5 give 20.
    float textHeight = fm.descent - fm.ascent;
    Map<CornerInformationPosition, ArrayList<String>> cornerInfoMap = this.cornerInfo;
    if (cornerInfoMap == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mCornerInfo");
    }
    getMTextPaint().setTextAlign(Paint.Align.LEFT);
    ArrayList<String> topLeftList = cornerInfoMap.get(CornerInformationPosition.TOP_LEFT);
    if (topLeftList != null) {
      int index = 0;
    	Iterator<String> iterator = topLeftList.iterator();
    	while(iterator.hasNext()) {
    	  String str = (String)iterator.next();
        // Pre-increment puts the first baseline one line below the top edge, so it is not clipped:
        // with textHeight 20 the lines sit at 20, 40 and 60.
        int i = ++index;
        canvas.drawText(str, this.cornerPadding, (float)i * textHeight, getMTextPaint());
    	}
    }
    getMTextPaint().setTextAlign(Paint.Align.CENTER);
    ArrayList<String> topList = cornerInfoMap.get(CornerInformationPosition.TOP);
    if (topList != null) {
    	int index = 0;
    	Iterator<String> iterator = topList.iterator();
    	while(iterator.hasNext()) {
    	  String str = (String)iterator.next();
        int i = ++index;
        // Centred on the horizontal middle using integer division, so width 801 gives x 400.
        canvas.drawText(str, (float)(viewWidth / 2), (float)i * textHeight, getMTextPaint());
      }
    }
    getMTextPaint().setTextAlign(Paint.Align.RIGHT);
    ArrayList<String> topRightList = cornerInfoMap.get(CornerInformationPosition.TOP_RIGHT);
    if (topRightList != null) {
    	int index = 0;
    	Iterator<String> iterator = topRightList.iterator();
    	while(iterator.hasNext()) {
    	  String str = (String)iterator.next();
        int i = ++index;
        canvas.drawText(str, (float)viewWidth - cornerPadding, (float)i * textHeight, getMTextPaint());
      }
    }

    // This LEFT alignment also carries into the bottom-left block, which sets none of its own, so
    // the two blocks must keep this order.
    this.getMTextPaint().setTextAlign(Paint.Align.LEFT);
    ArrayList<String> leftList = cornerInfoMap.get(CornerInformationPosition.LEFT);
    if (leftList != null) {
    	int index = 0;
    	Iterator<String> iterator = leftList.iterator();
    	while(iterator.hasNext()) {
    	  String str = (String)iterator.next();
        // Post-increment puts the first entry on the vertical middle and each further entry one
        // line higher.
        int i = index++;
        canvas.drawText(str, this.cornerPadding, (float)(this.viewHeight / 2) - (float)i * textHeight, this.getMTextPaint());
      }
    }

    // bottom lists are laid out upwards from the bottom edge, last entry lowest
    List<String> bottomLeftList = cornerInfoMap.get(CornerInformationPosition.BOTTOM_LEFT);
    if (bottomLeftList != null) {
    	int index = 0;
    	// Walks the list backwards so the last entry lands lowest: with height 800, padding 8 and
    	// textHeight 20, the last baseline is 792 and the one before it 772.
    	for (int i = bottomLeftList.size() - 1; i >= 0; --i) {
    	  int j = index++;
        String str2 = (String)bottomLeftList.get(i);
        canvas.drawText(str2, cornerPadding, (float)viewHeight - (float)j * textHeight - cornerPadding, getMTextPaint());
    	}
    }

    getMTextPaint().setTextAlign(Paint.Align.RIGHT);
    ArrayList<String> bottomRightList = cornerInfoMap.get(CornerInformationPosition.BOTTOM_RIGHT);
    if (bottomRightList != null) {
    	int index = 0;
    	for (int i = bottomRightList.size() - 1; i >= 0; --i) {
      	String str = (String)bottomRightList.get(i);
        int j = index++;
        canvas.drawText(str, (float)viewWidth - cornerPadding, (float)viewHeight - (float)j * textHeight - cornerPadding, getMTextPaint());
    	}
    }
  }

  private final TextPaint getMTextPaint()
  {
    return (TextPaint)this.textPaint.getValue();
  }

  public final void releaseImageInfo()
  {
    // Needs setImageInfo to have run first; otherwise it throws
    // UninitializedPropertyAccessException.
    ImageInfo info = this.imageInfo;
    if(info == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mImageInfo");
    }

    info.getOrientationLabels();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // This guard keeps drawCornerInfo from throwing before setImageInfo has built the map.
    if(this.cornerInfo != null) {
      this.drawCornerInfo(canvas);
    }

  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w,h,oldw,oldh);
    // Stored for the layout math in drawCornerInfo, which the next draw uses.
    this.viewWidth = w;
    this.viewHeight = h;
  }

  
  public final void setImageInfo(ImageInfo imageInfo) {
	  this.imageInfo = imageInfo;
	  // The first label goes to LEFT and the second to TOP below.
	  kotlin.Pair<String, String> layoutPair = imageInfo.getOrientationLabels();
	  // Positions are looked up by key when drawing, so insertion order does not affect layout.
	  Map map = new LinkedHashMap<CornerInformationPosition, ArrayList<String>>();
	  
	  ArrayList<String> cornerTopLeftList = new ArrayList<>();
	  cornerTopLeftList.add(imageInfo.getSeriesDescription());
	  cornerTopLeftList.add(imageInfo.getSeriesNumber() + "/" + imageInfo.getSeriesCount());
	  // The image index is shown one-based: index 0 displays as "im:1".
	  cornerTopLeftList.add("im:" + (imageInfo.getImageIndex() + 1));
    map.put(CornerInformationPosition.TOP_LEFT, cornerTopLeftList);
    
    
    List<String> lstTop = kotlin.collections.CollectionsKt.arrayListOf(new String[] { layoutPair.getSecond() });
    map.put(CornerInformationPosition.TOP, lstTop);
    ArrayList<String> cornerTopRightList = new ArrayList<>();
    // For MR the first line is "model/strengthT", e.g. model "A" with strength "1.5" gives
    // "A/1.5T", and it is left out when either value is blank. Other modalities use the equipment
    // description.
    if ("MR".equals(imageInfo.getEquipment().getModality())) {
    	if (!kotlin.text.StringsKt.isBlank(imageInfo.getEquipment().getModelName()) && !kotlin.text.StringsKt.isBlank(imageInfo.getMagneticFieldStrength())) {
    		String str = imageInfo.getEquipment().getModelName() + "/" + imageInfo.getMagneticFieldStrength() + "T";
    		cornerTopRightList.add(str);
    	}
    } else {
    	String str = imageInfo.getEquipment().getDescription();
    	cornerTopRightList.add(str);
    }
    
    cornerTopRightList.add(imageInfo.getStudyDate());
    cornerTopRightList.add(imageInfo.getStudyTime());
    map.put(CornerInformationPosition.TOP_RIGHT, cornerTopRightList);
    
    List<String> lstLeft = kotlin.collections.CollectionsKt.arrayListOf(new String[] { layoutPair.getFirst() });
    map.put(CornerInformationPosition.LEFT, lstLeft);
    ArrayList<String> cornerBottomLeftList = new ArrayList<>();
    String modality = imageInfo.getEquipment().getModality();
    if ("CT".equals(modality)) {
    	// Each adder appends its value with a fixed prefix (KV:, mA:, Fov:).
    	// StringExtKt.ifNotBlankThen decides whether the adder runs.
    	StringExtKt.ifNotBlankThen(imageInfo.getKvp(), new KvEntryAdder(cornerBottomLeftList));
    	StringExtKt.ifNotBlankThen(imageInfo.getMa(), new MaEntryAdder(cornerBottomLeftList));
    	StringExtKt.ifNotBlankThen(imageInfo.getFov(), new FovEntryAdder(cornerBottomLeftList));
    	// Both values must be non-blank. The location must also parse as a float, or parseFloat
    	// throws NumberFormatException.
    	if (!kotlin.text.StringsKt.isBlank(imageInfo.getSliceThickness()) && !kotlin.text.StringsKt.isBlank(imageInfo.getSliceLocation())) {
    		String sliceThickness = imageInfo.getSliceThickness();
    		NumberFormat nf = NumberFormat.getInstance();
    		// Locale.ROOT keeps '.' as the decimal mark, so parseDouble on the next line can read
    		// the rounded text.
    		String tempStr = String.format(Locale.ROOT, "%.1f", Arrays.copyOf(new Object[] { Float.valueOf(Float.parseFloat(imageInfo.getSliceLocation())) }, 1));
    		// Default-locale NumberFormat drops trailing zeros and uses local separators: location
    		// "10.04" rounds to "10.0" and displays as "10", giving "5mm/10" for thickness "5".
    		String spaceYStr = nf.format(Double.parseDouble(tempStr));
    		String thickness = sliceThickness + "mm/" + spaceYStr;
    		cornerBottomLeftList.add(thickness);
    	}
    } else if ("MR".equals(modality)) {
    	// MR lines are FA, TR, TE and Fov in that order, followed by "thickness mm/spacing mm"
    	// when both values are non-blank.
    	StringExtKt.ifNotBlankThen(imageInfo.getFlipAngle(), new FaEntryAdder(cornerBottomLeftList));
    	StringExtKt.ifNotBlankThen(imageInfo.getRepetitionTime(), new TrEntryAdder(cornerBottomLeftList));
    	StringExtKt.ifNotBlankThen(imageInfo.getEchoTime(), new TeEntryAdder(cornerBottomLeftList));
    	StringExtKt.ifNotBlankThen(imageInfo.getFov(), new FovEntryAdder(cornerBottomLeftList));
    	if (!kotlin.text.StringsKt.isBlank(imageInfo.getSliceThickness()) && !kotlin.text.StringsKt.isBlank(imageInfo.getSpacingBetweenSlices())) {
    		String spaceXStr = imageInfo.getSliceThickness();
    		String spaceYStr = imageInfo.getSpacingBetweenSlices();
    		String thickness = spaceXStr + "mm/" + spaceYStr + "mm";
    		cornerBottomLeftList.add(thickness);
    	}
    } else if ("CR".equals(modality) || "DR".equals(modality)) {
    	StringExtKt.ifNotBlankThen(imageInfo.getKvp(), new KvEntryAdder(cornerBottomLeftList));
    	StringExtKt.ifNotBlankThen(imageInfo.getMa(), new MaEntryAdder(cornerBottomLeftList));
    }
    
    map.put(CornerInformationPosition.BOTTOM_LEFT, cornerBottomLeftList);
    ArrayList<String> cornerBottomRightList = new ArrayList<>();
    // Index 0 is the zoom line that setScale overwrites, so it must stay first.
    cornerBottomRightList.add("0.0%");
    cornerBottomRightList.add("W:" + imageInfo.getWindow().getWidth());
    cornerBottomRightList.add("L:" + imageInfo.getWindow().getLevel());
    // Pixel size as width X height, e.g. "512X512".
    cornerBottomRightList.add(imageInfo.getImageWidth() + "X" + imageInfo.getImageHeight());
    map.put(CornerInformationPosition.BOTTOM_RIGHT, cornerBottomRightList);
    
    // 写入全局变量
    this.cornerInfo = map;
	  // Schedules onDraw so the new lines appear.
	  invalidate();
  }

  /**
   * Rewrites only the zoom line. It throws UninitializedPropertyAccessException if called before
   * setImageInfo.
   */
  public final void setScale(float scale) {
    Map<CornerInformationPosition, ArrayList<String>> map = this.cornerInfo;
    if (map == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mCornerInfo");
    }
    ArrayList<String> list = map.get(CornerInformationPosition.BOTTOM_RIGHT);
    if (list != null) {
      Object[] args = new Object[] { Float.valueOf(scale) };
      // Uses the default locale and one decimal, with no multiplication by 100: 1.5f becomes
      // "1.5%", and a comma-decimal locale gives "1,5%".
      String format = String.format("%.1f", Arrays.copyOf(args, 1));
      String str = format + "%";
      list.set(0, str);
    }
    invalidate();
  }
}
