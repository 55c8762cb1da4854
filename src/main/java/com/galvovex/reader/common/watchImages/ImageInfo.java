/*
 * Carries the geometry of one image's enter and exit animation between screens as a Parcelable:
 * four rectangles, a start and end scale, and a scale type. The public constructor copies each
 * rectangle into the object's own RectF. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them.
 */
package com.galvovex.reader.common.watchImages;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

public class ImageInfo implements Parcelable {
    //原始图片的位置大小
    RectF originRect = new RectF();
    //在ViewPhoto中的目标位置大小
    RectF targetRect = new RectF();
    //viewphoto中，渐变过程帧动画的缩放最终大小
    RectF clipRect = new RectF();

    RectF paddingRect = new RectF();

    float startScale;
    float endScale;

    ImageView.ScaleType scaleType;

    public ImageInfo(RectF originRect, RectF targetRect, RectF clipRect, RectF paddingRect, float startScale, float endScale, ImageView.ScaleType scaleType) {
        // set() copies the values, so later changes to the caller's rectangles do not change this
        // info.
        this.originRect.set(originRect);
        this.targetRect.set(targetRect);
        this.clipRect.set(clipRect);
        this.paddingRect.set(paddingRect);
        this.startScale = startScale;
        this.scaleType = scaleType;
        this.endScale = endScale;
    }


    protected ImageInfo(Parcel in) {
        // Each read replaces the field's initial RectF with the one from the parcel.
        originRect = in.readParcelable(RectF.class.getClassLoader());
        targetRect = in.readParcelable(RectF.class.getClassLoader());
        clipRect = in.readParcelable(RectF.class.getClassLoader());
        paddingRect = in.readParcelable(RectF.class.getClassLoader());
        startScale = in.readFloat();
        endScale = in.readFloat();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(originRect, flags);
        dest.writeParcelable(targetRect, flags);
        dest.writeParcelable(clipRect, flags);
        dest.writeParcelable(paddingRect, flags);
        dest.writeFloat(startScale);
        dest.writeFloat(endScale);
    }

    /**
     * Parcelable requires this creator, and getParcelable and getParcelableArrayList rebuild
     * instances through it.
     */
    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
