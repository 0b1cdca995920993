package decoding;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

import app.scanner.camera.QrCodeResult;

/**
 * Reads a QR code out of a bitmap (a camera frame or a picture from the album) with ZXing. The
 * second argument asks for the phone maker's scan kit, which this build doesn't carry; ZXing reads
 * the code either way. Null when the picture holds no readable code.
 */
public final class QrDecoder {

    private QrDecoder() {
    }

    public static QrCodeResult decode(Bitmap bitmap, boolean useScanKit) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QrCodeResult(new QRCodeReader().decode(binary, hints).getText());
        } catch (NotFoundException e) {
            return null;
        } catch (ReaderException e) {
            return null;
        }
    }
}
