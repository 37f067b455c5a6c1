/*
 * Maps a numeric filter code to a newly built GPUImage filter: brightness, contrast, saturation,
 * gamma, emboss, grayscale, Kuwahara, levels or sketch. Each is made with its no-argument
 * constructor and so starts at the library's default settings. Any code outside the switch gets
 * the base GPUImageFilter, which passes the picture through unchanged.
 */
package com.yl.videoclip.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;

/**
 * The photo editor's filters by code (Activity_Photo.filter_type): each call gives a new filter
 * with its default settings.
 */
public class GPUFilter {

    /**
     * A new instance comes back on every call, so settings changed on one filter never carry over
     * to the next. The codes are sparse (7, 9, 10, 11, 24, 28, 34, 35, 50), so for example 8 and
     * 42 both give the plain filter.
     */
    public static GPUImageFilter getGPUImageFilter(int type) {
        switch (type) {
            case 7://亮度
                return new GPUImageBrightnessFilter();
            case 9://对比度
                return new GPUImageContrastFilter();
            case 10://饱和度
                return new GPUImageSaturationFilter();
            case 11://伽马
                return new GPUImageGammaFilter();
            case 24://浮雕
                return new GPUImageEmbossFilter();
            case 28://灰度
                return new GPUImageGrayscaleFilter();
            case 34://水粉
                return new GPUImageKuwaharaFilter();
            case 35://色阶
                return new GPUImageLevelsFilter();
            case 50://素描
                return new GPUImageSketchFilter();
            default://42 原图：不改变图片
                return new GPUImageFilter();
        }
    }
}
