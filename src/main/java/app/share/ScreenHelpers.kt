package app.share

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.util.Patterns
import androidx.annotation.DimenRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.domain.state.ApplicationError
import app.datastore.UiLanguage
import app.model2.LoginProvider
import coil.size.Size
import coil.transform.Transformation
import de.peltetro.lookup.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

/** Shortest accepted user name / old password. */
const val MIN_NAME_LENGTH = 1

/** Length bounds of a new password or activation code. */
const val MIN_CODE_LENGTH = 6
const val MAX_CODE_LENGTH = 128

fun isWithinNameLength(value: String?): Boolean = (value?.trim()?.length ?: 0) >= MIN_NAME_LENGTH

@JvmName("stringIsWithinNameLength")
fun String.isWithinNameLength(): Boolean = isWithinNameLength(this)

fun isWithinCodeLength(value: String?): Boolean = (value?.length ?: 0) in MIN_CODE_LENGTH..MAX_CODE_LENGTH

@JvmName("stringIsWithinCodeLength")
fun String.isWithinCodeLength(): Boolean = isWithinCodeLength(this)

fun isValidEmail(value: String?): Boolean =
    !value.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches()

@JvmName("stringIsValidEmail")
fun String.isValidEmail(): Boolean = isValidEmail(this)

/** The language the app shows: the per-app locale if one is set, else the system locale; English if unsupported. */
fun getSelectedLanguage(context: Context): UiLanguage {
    val appLocales = AppCompatDelegate.getApplicationLocales()
    val locale: Locale = if (!appLocales.isEmpty) appLocales[0]!! else context.resources.configuration.locales[0]
    return UiLanguage.getByLanguageCodeOrDefault(locale.language, UiLanguage.ENGLISH)
}

/** ISO 639 code of the language, as [Locale.getLanguage]. */
val UiLanguage.language: String get() = languageCode

/** Width of forms on large screens. */
@Composable
fun formWidth(): Boolean = LocalConfiguration.current.screenWidthDp < 600

/** Centres a form in the box and keeps it readable on wide screens. */
fun Modifier.formView(scope: BoxScope): Modifier = with(scope) {
    this@formView.align(Alignment.TopCenter).widthIn(max = 600.dp).fillMaxWidth()
}

/** Centres a column in its box-with-constraints parent. */
fun Modifier.withBoxScope(scope: BoxScope): Modifier = with(scope) {
    this@withBoxScope.align(Alignment.TopCenter).widthIn(max = 600.dp)
}

@Composable
fun Modifier.screenPadding(): Modifier = padding(horizontal = spacing(4), vertical = spacing(2))

@Composable
fun scaledDp(count: Int): Dp = spacing(count)

@Composable
fun scaledDp(count: Float): Dp = spacing(count)

@Composable
fun spResource(@DimenRes id: Int): TextUnit = fontDimensionResource(id)

@Composable
fun textUnitResource(@DimenRes id: Int): TextUnit = fontDimensionResource(id)

@Composable
fun getSp(@DimenRes id: Int): TextUnit = fontDimensionResource(id)

@Composable
fun width2Text(@DimenRes id: Int): TextUnit = fontDimensionResource(id)

/** Pixel size of [dp] in the current density. */
@Composable
fun dpToSize(dp: Dp): Long = with(LocalDensity.current) { dp.roundToPx().toLong() }

/** Pixel size of [dp] in the system density, outside composition. */
fun lower(dp: Dp): Float = dp.value * Resources.getSystem().displayMetrics.density

@Composable
fun <T> StateFlow<T>.collectState(): State<T> = collectAsStateLifecycleAware()

@Composable
fun <T> StateFlow<T>.collectStateFlowAsState(): State<T> = collectAsStateLifecycleAware()

@Composable
fun <T> Flow<T>.collectFlowAsState(initial: T): State<T> = collectAsStateLifecycleAware(initial)

@Composable
fun providerPainter(provider: LoginProvider): Painter = provider.painter()

@Composable
fun ApplicationError.getApplicationErrorToString(): String = readableError()

@Composable
fun fallbackErrorMessage(error: ApplicationError?): String =
    error?.readableError() ?: stringResource(R.string.unexpected_error)

@Composable
fun fallbackErrorMessage(error: Throwable?): String =
    error?.localizedMessage ?: stringResource(R.string.unexpected_error)

/** Opens the mail app with a `mailto:` address. */
fun Context.openContactEmail(mailto: String): Boolean =
    openUri(this, Uri.parse(mailto)) { Intent(this).setAction(Intent.ACTION_SENDTO) }

/** Closes the screen the menu is shown in. */
fun Context.dismissMenu() {
    var ctx: Context? = this
    while (ctx is ContextWrapper) {
        if (ctx is Activity) {
            ctx.onBackPressedDispatcher()
            return
        }
        ctx = ctx.baseContext
    }
}

private fun Activity.onBackPressedDispatcher() {
    if (this is androidx.activity.ComponentActivity) onBackPressedDispatcher.onBackPressed() else finish()
}

object InputColors {
    @Composable
    fun backgroundColor(isFocused: Boolean): Color =
        if (isFocused) MaterialTheme.colors.primary.copy(alpha = 0.12f)
        else ColorPalette.inputFieldBackgroundColor(false)
}

/** Box blur of a cover, for Android versions without RenderEffect. */
class BlurTransformation(
    @Suppress("unused") private val context: Context,
    private val radius: Float,
) : Transformation {
    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val r = radius.toInt().coerceAtLeast(1)
        val src = input.copy(Bitmap.Config.ARGB_8888, false)
        val w = src.width
        val h = src.height
        val pixels = IntArray(w * h)
        src.getPixels(pixels, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        blurPass(pixels, tmp, w, h, r, horizontal = true)
        blurPass(tmp, pixels, w, h, r, horizontal = false)
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }

    private fun blurPass(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val outer = if (horizontal) h else w
        val inner = if (horizontal) w else h
        for (o in 0 until outer) {
            for (i in 0 until inner) {
                var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
                for (k in -r..r) {
                    val j = (i + k).coerceIn(0, inner - 1)
                    val p = if (horizontal) src[o * w + j] else src[j * w + o]
                    a += p ushr 24; red += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff; n++
                }
                val idx = if (horizontal) o * w + i else i * w + o
                dst[idx] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}

/** Opens the mail app for a `mailto:` address. */
fun sendEmail(context: Context, mailto: String): Boolean =
    sendEmail(context, mailto.removePrefix("mailto:"), null, null)

/** The provider's key in the `networks` order array. */
val LoginProvider.key: String get() = value ?: ""

/** Material 3 ripple of the given colour, for buttons on coloured backgrounds. */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
fun rippleConfiguration(color: Color) = androidx.compose.material3.RippleConfiguration(color = color)

/** The message shown to the reader for [error]. */
@Composable
fun readableError(error: ApplicationError): String = error.readableError()

/** Horizontal insets of list content. */
@Composable
fun Modifier.contentInsets(): Modifier = padding(horizontal = spacing(3))

/** Ripple in the colours of [color], for menus on coloured backgrounds. */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
fun palette(color: Color) = ThemeFactory.createColors(color)

/** Colours of the app outside the Material palette. */
object AppColors {
    /** Background of section headers in lists. */
    val headerBackground: Color
        @Composable
        get() = MaterialTheme.colors.primary.copy(alpha = 0.1f)
}

/** The on-screen keyboard for page numbers. */
val androidx.compose.ui.text.input.KeyboardType.Companion.i: androidx.compose.ui.text.input.KeyboardType
    get() = androidx.compose.ui.text.input.KeyboardType.Number

/** Runs [onBackground] when the app goes to the background (the screen's lifecycle stops). */
@Composable
fun onBackgroundEvent(onBackground: () -> Unit) {
    val current = androidx.compose.runtime.rememberUpdatedState(onBackground)
    val owner = androidx.compose.ui.platform.LocalLifecycleOwner.current
    androidx.compose.runtime.DisposableEffect(owner) {
        val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) current.value()
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}

/** A dimension resource as a font size. */
@Composable
fun dimensionResourceAsSp(@DimenRes id: Int): TextUnit = fontDimensionResource(id)
