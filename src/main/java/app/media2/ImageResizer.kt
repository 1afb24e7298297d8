/*
 * Re-encodes a picture from a content URI as JPEG at quality 90 into a target file and shrinks it
 * when the result is still large. It then carries the source's EXIF orientation over. The source
 * is opened twice, once to decode and once to read EXIF, because decoding consumes the stream.
 */
package app.media2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageResizer {

    fun compressImage(context: Context, imageUri: Uri, destFile: File) {
        val imageStream = context.contentResolver.openInputStream(imageUri)
        if (imageStream != null) {
            imageStream.use {
                // Zuerst Qualität als Komprimierungstechnik verwenden
                val bitmap = BitmapFactory.decodeStream(it) ?: return@use
                FileOutputStream(destFile).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                }

                val maxByte = 1024 * 1024 * 5 // 5mb
                val maxPixel = 3072 // maximale Höhe bzw. Breite in Pixel

                // Wenn die Datei zu groß ist, dann wird das Bild als Bitmap skaliert
                if (destFile.length() > maxByte && (bitmap.width > maxPixel || bitmap.height > maxPixel)) {
                    // The smaller ratio fits the longer side to 3072. For example, 6000x4000 gives
                    // min(0.512, 0.768) = 0.512, so the image becomes 3072x2048, and the scaled
                    // JPEG overwrites the first one.
                    val factor = minOf(
                        maxPixel.toFloat() / bitmap.width,
                        maxPixel.toFloat() / bitmap.height,
                    )
                    val matrix = Matrix()
                    matrix.postScale(factor, factor)
                    val scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)

                    FileOutputStream(destFile).use { out ->
                        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                    }
                    scaledBitmap.recycle()
                }

                bitmap.recycle()
            }
        }

        // Es soll nur die Kompression der Bitmap erfolgen. Exif-Informationen sind egal. Aber
        // die Rotierungsinformation soll übernommen werden.
        copyOrientation(context, imageUri, destFile)
    }

    /**
     * Bitmap.compress writes no EXIF data, so without copying TAG_ORIENTATION a rotated photo
     * would show turned. Only that tag is written, and a failed write is just printed.
     */
    private fun copyOrientation(context: Context, uri: Uri, file: File) {
        val orientationAttribute =
            context.contentResolver
                .openInputStream(uri)
                ?.use { ExifInterface(it).getAttribute(ExifInterface.TAG_ORIENTATION) }
        if (orientationAttribute != null) {
            try {
                val exif = ExifInterface(file)
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientationAttribute)
                exif.saveAttributes()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
