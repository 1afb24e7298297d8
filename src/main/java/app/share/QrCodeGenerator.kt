package app.share

import android.graphics.Bitmap
import android.graphics.Color

/** QR codes of the sharing links (page share, annotation folder sharing) as bitmaps. */
object QrCodeGenerator {

    /** Modules of white border around the code, as the QR standard asks. */
    private const val QUIET_ZONE = 4

    /** The QR code of [text] (UTF-8, error correction level M), drawn black on white into a [width] x [height] bitmap. */
    fun generateQrCode(text: String, width: Int, height: Int): Bitmap {
        val modules = QrCodeMatrix.encode(text.toByteArray(Charsets.UTF_8))
        val size = modules.size
        val total = size + 2 * QUIET_ZONE
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val my = y * total / height - QUIET_ZONE
            for (x in 0 until width) {
                val mx = x * total / width - QUIET_ZONE
                val dark = my in 0 until size && mx in 0 until size && modules[my][mx]
                pixels[y * width + x] = if (dark) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}

/**
 * A QR code symbol (ISO/IEC 18004) for bytes, in byte mode at error correction level M,
 * in the smallest version (1 to 40) that holds them.
 */
object QrCodeMatrix {

    /** Error correction codewords per block, by version, at level M. */
    private val ECC_CODEWORDS_PER_BLOCK = intArrayOf(
        -1, 10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22, 24, 24, 28, 28, 26, 26, 26,
        26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28,
    )

    /** Error correction blocks, by version, at level M. */
    private val NUM_ERROR_CORRECTION_BLOCKS = intArrayOf(
        -1, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13, 14, 16,
        17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49,
    )

    /** The format information's bits for level M. */
    private const val ECC_FORMAT_BITS = 0

    /** The dark (true) and light modules, row by row, of the symbol for [data]; [mask] -1 picks the mask with the lowest penalty. */
    fun encode(data: ByteArray, mask: Int = -1): Array<BooleanArray> {
        val version = (1..40).firstOrNull { ver ->
            4 + (if (ver <= 9) 8 else 16) + data.size * 8 <= numDataCodewords(ver) * 8
        } ?: throw IllegalArgumentException("Data too long for a QR code: ${data.size} bytes")
        return Symbol(version).apply { build(dataCodewords(data, version), mask) }.modules
    }

    private fun dataCodewords(data: ByteArray, version: Int): ByteArray {
        val capacityBits = numDataCodewords(version) * 8
        val bits = ArrayList<Boolean>(capacityBits)
        fun append(value: Int, length: Int) {
            for (i in length - 1 downTo 0) bits.add((value ushr i) and 1 != 0)
        }
        append(0b0100, 4)
        append(data.size, if (version <= 9) 8 else 16)
        data.forEach { append(it.toInt() and 0xFF, 8) }
        append(0, minOf(4, capacityBits - bits.size))
        append(0, (8 - bits.size % 8) % 8)
        var pad = 0xEC
        while (bits.size < capacityBits) {
            append(pad, 8)
            pad = pad xor 0xEC xor 0x11
        }
        val result = ByteArray(capacityBits / 8)
        bits.forEachIndexed { i, bit -> if (bit) result[i ushr 3] = (result[i ushr 3].toInt() or (1 shl (7 - (i and 7)))).toByte() }
        return result
    }

    private fun numRawDataModules(version: Int): Int {
        var result = (16 * version + 128) * version + 64
        if (version >= 2) {
            val numAlign = version / 7 + 2
            result -= (25 * numAlign - 10) * numAlign - 55
            if (version >= 7) result -= 36
        }
        return result
    }

    private fun numDataCodewords(version: Int): Int =
        numRawDataModules(version) / 8 - ECC_CODEWORDS_PER_BLOCK[version] * NUM_ERROR_CORRECTION_BLOCKS[version]

    /** The data codewords split into blocks, each followed by its Reed-Solomon codewords, interleaved. */
    private fun addEccAndInterleave(data: ByteArray, version: Int): ByteArray {
        val numBlocks = NUM_ERROR_CORRECTION_BLOCKS[version]
        val blockEccLen = ECC_CODEWORDS_PER_BLOCK[version]
        val rawCodewords = numRawDataModules(version) / 8
        val numShortBlocks = numBlocks - rawCodewords % numBlocks
        val shortBlockLen = rawCodewords / numBlocks
        val divisor = reedSolomonDivisor(blockEccLen)
        val blocks = ArrayList<ByteArray>(numBlocks)
        var k = 0
        for (i in 0 until numBlocks) {
            val datLen = shortBlockLen - blockEccLen + if (i < numShortBlocks) 0 else 1
            val dat = data.copyOfRange(k, k + datLen)
            k += datLen
            val ecc = reedSolomonRemainder(dat, divisor)
            val block = dat.copyOf(shortBlockLen + 1)
            ecc.copyInto(block, block.size - blockEccLen)
            blocks.add(block)
        }
        val result = ByteArray(rawCodewords)
        var n = 0
        for (i in blocks[0].indices) {
            for (j in blocks.indices) {
                // Short blocks have no codeword at the padding position
                if (i != shortBlockLen - blockEccLen || j >= numShortBlocks) {
                    result[n++] = blocks[j][i]
                }
            }
        }
        return result
    }

    private fun reedSolomonDivisor(degree: Int): ByteArray {
        val result = ByteArray(degree)
        result[degree - 1] = 1
        var root = 1
        for (i in 0 until degree) {
            for (j in result.indices) {
                var value = gfMultiply(result[j].toInt() and 0xFF, root)
                if (j + 1 < result.size) value = value xor (result[j + 1].toInt() and 0xFF)
                result[j] = value.toByte()
            }
            root = gfMultiply(root, 0x02)
        }
        return result
    }

    private fun reedSolomonRemainder(data: ByteArray, divisor: ByteArray): ByteArray {
        val result = ByteArray(divisor.size)
        for (b in data) {
            val factor = (b.toInt() xor result[0].toInt()) and 0xFF
            result.copyInto(result, 0, 1, result.size)
            result[result.size - 1] = 0
            for (i in result.indices) {
                result[i] = (result[i].toInt() xor gfMultiply(divisor[i].toInt() and 0xFF, factor)).toByte()
            }
        }
        return result
    }

    /** Product in GF(2^8) modulo x^8 + x^4 + x^3 + x^2 + 1. */
    private fun gfMultiply(x: Int, y: Int): Int {
        var z = 0
        for (i in 7 downTo 0) {
            z = (z shl 1) xor ((z ushr 7) * 0x11D)
            z = z xor (((y ushr i) and 1) * x)
        }
        return z
    }

    private class Symbol(private val version: Int) {
        val size = version * 4 + 17
        val modules = Array(size) { BooleanArray(size) }
        private val isFunction = Array(size) { BooleanArray(size) }

        fun build(dataCodewords: ByteArray, mask: Int) {
            drawFunctionPatterns()
            drawCodewords(addEccAndInterleave(dataCodewords, version))
            val chosen = if (mask in 0..7) mask else (0..7).minBy { m ->
                applyMask(m)
                drawFormatBits(m)
                penalty().also { applyMask(m) }
            }
            applyMask(chosen)
            drawFormatBits(chosen)
        }

        private fun setFunction(x: Int, y: Int, dark: Boolean) {
            modules[y][x] = dark
            isFunction[y][x] = true
        }

        private fun drawFunctionPatterns() {
            for (i in 0 until size) {
                setFunction(6, i, i % 2 == 0)
                setFunction(i, 6, i % 2 == 0)
            }
            drawFinder(3, 3)
            drawFinder(size - 4, 3)
            drawFinder(3, size - 4)
            val positions = alignmentPositions()
            val last = positions.size - 1
            for (i in positions.indices) {
                for (j in positions.indices) {
                    val corner = (i == 0 && j == 0) || (i == 0 && j == last) || (i == last && j == 0)
                    if (!corner) drawAlignment(positions[i], positions[j])
                }
            }
            drawFormatBits(0)
            drawVersion()
        }

        private fun drawFinder(x: Int, y: Int) {
            for (dy in -4..4) {
                for (dx in -4..4) {
                    val dist = maxOf(Math.abs(dx), Math.abs(dy))
                    val xx = x + dx
                    val yy = y + dy
                    if (xx in 0 until size && yy in 0 until size) setFunction(xx, yy, dist != 2 && dist != 4)
                }
            }
        }

        private fun drawAlignment(x: Int, y: Int) {
            for (dy in -2..2) {
                for (dx in -2..2) setFunction(x + dx, y + dy, maxOf(Math.abs(dx), Math.abs(dy)) != 1)
            }
        }

        private fun alignmentPositions(): IntArray {
            if (version == 1) return IntArray(0)
            val numAlign = version / 7 + 2
            val step = if (version == 32) 26 else (version * 4 + numAlign * 2 + 1) / (numAlign * 2 - 2) * 2
            val result = IntArray(numAlign)
            result[0] = 6
            var pos = size - 7
            for (i in numAlign - 1 downTo 1) {
                result[i] = pos
                pos -= step
            }
            return result
        }

        private fun drawFormatBits(mask: Int) {
            val data = ECC_FORMAT_BITS shl 3 or mask
            var rem = data
            repeat(10) { rem = (rem shl 1) xor ((rem ushr 9) * 0x537) }
            val bits = (data shl 10 or rem) xor 0x5412
            fun bit(i: Int) = (bits ushr i) and 1 != 0
            for (i in 0..5) setFunction(8, i, bit(i))
            setFunction(8, 7, bit(6))
            setFunction(8, 8, bit(7))
            setFunction(7, 8, bit(8))
            for (i in 9..14) setFunction(14 - i, 8, bit(i))
            for (i in 0..7) setFunction(size - 1 - i, 8, bit(i))
            for (i in 8..14) setFunction(8, size - 15 + i, bit(i))
            setFunction(8, size - 8, true)
        }

        private fun drawVersion() {
            if (version < 7) return
            var rem = version
            repeat(12) { rem = (rem shl 1) xor ((rem ushr 11) * 0x1F25) }
            val bits = version shl 12 or rem
            for (i in 0..17) {
                val bit = (bits ushr i) and 1 != 0
                val a = size - 11 + i % 3
                val b = i / 3
                setFunction(a, b, bit)
                setFunction(b, a, bit)
            }
        }

        private fun drawCodewords(data: ByteArray) {
            var i = 0
            var right = size - 1
            while (right >= 1) {
                if (right == 6) right = 5
                for (vert in 0 until size) {
                    for (j in 0..1) {
                        val x = right - j
                        val upward = ((right + 1) and 2) == 0
                        val y = if (upward) size - 1 - vert else vert
                        if (!isFunction[y][x] && i < data.size * 8) {
                            modules[y][x] = ((data[i ushr 3].toInt() ushr (7 - (i and 7))) and 1) != 0
                            i++
                        }
                    }
                }
                right -= 2
            }
        }

        private fun applyMask(mask: Int) {
            for (y in 0 until size) {
                for (x in 0 until size) {
                    val invert = when (mask) {
                        0 -> (x + y) % 2 == 0
                        1 -> y % 2 == 0
                        2 -> x % 3 == 0
                        3 -> (x + y) % 3 == 0
                        4 -> (x / 3 + y / 2) % 2 == 0
                        5 -> x * y % 2 + x * y % 3 == 0
                        6 -> (x * y % 2 + x * y % 3) % 2 == 0
                        else -> ((x + y) % 2 + x * y % 3) % 2 == 0
                    }
                    if (invert && !isFunction[y][x]) modules[y][x] = !modules[y][x]
                }
            }
        }

        /** The standard's penalty: runs, 2x2 blocks, finder-like patterns and the dark/light balance. */
        private fun penalty(): Int {
            var result = 0
            val finderLike = booleanArrayOf(true, false, true, true, true, false, true)
            fun line(get: (Int) -> Boolean) {
                var runColor = get(0)
                var run = 1
                for (i in 1 until size) {
                    if (get(i) == runColor) {
                        run++
                    } else {
                        if (run >= 5) result += 3 + run - 5
                        runColor = get(i)
                        run = 1
                    }
                }
                if (run >= 5) result += 3 + run - 5
                for (i in 0..size - 7) {
                    if ((0..6).all { get(i + it) == finderLike[it] }) {
                        val lightBefore = (i - 4 until i).all { it < 0 || !get(it) }
                        val lightAfter = (i + 7 until i + 11).all { it >= size || !get(it) }
                        if (lightBefore || lightAfter) result += 40
                    }
                }
            }
            for (y in 0 until size) line { modules[y][it] }
            for (x in 0 until size) line { modules[it][x] }
            for (y in 0 until size - 1) {
                for (x in 0 until size - 1) {
                    val c = modules[y][x]
                    if (c == modules[y][x + 1] && c == modules[y + 1][x] && c == modules[y + 1][x + 1]) result += 3
                }
            }
            val dark = modules.sumOf { row -> row.count { it } }
            val total = size * size
            val k = (Math.abs(dark * 20 - total * 10) + total - 1) / total - 1
            result += k * 10
            return result
        }
    }
}
