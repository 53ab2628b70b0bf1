/*
 * Limits decoded image size: once the image header is read, it scales the source size to fit the
 * maximum width and height and sets a matching sample size. HttpClientSource does both
 * calculations, first the target size and then the sample size.
 */
package app.cache;

import android.graphics.ImageDecoder;

import app.imaging.HttpClientSource;

public final class SampleSizeListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int maxWidth;
    public final int maxHeight;

    public SampleSizeListener(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * ImageDecoder calls this after reading the header and before decoding pixels, so the sample
     * size set here applies to this decode.
     */
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        int requestedWidth = this.maxWidth;
        int requestedHeight = this.maxHeight;
        int width = imageInfo.getSize().getWidth();
        int height = imageInfo.getSize().getHeight();
        // The target size comes from the source size and the requested bounds, and the sample size
        // is then worked out from the source size and that target.
        Dimensions targetSize = HttpClientSource.scaledSize(width, height, requestedWidth, requestedHeight);
        imageDecoder.setTargetSampleSize(HttpClientSource.sampleSize(width, height, targetSize.width, targetSize.height));
    }
}
