package app.flow

import app.domain.result.Result
import dto.ShopProductDto
import dto.VerificationResultDTO

/** A successful step without a value. */
internal val SUCCESS: Result<Unit> = Result.Success(Unit)

/** Runs [next] with the value of a successful result; an error ends the chain. */
internal inline fun <T, R> Result<T>.bind(next: (T) -> Result<R>): Result<R> = when (this) {
    is Result.Success -> next(value)
    is Result.Error -> this
}

/** Whether the server accepted the receipt. */
internal val VerificationResultDTO.isVerified: Boolean
    get() = verified

/** The kind of product the verified receipt is for. */
internal fun VerificationResultDTO.getType() = type

/** The shop product as the app keeps it. */
internal fun ShopProductDto.toShopProduct() = toModel()
