package app.flow

import app.api.PrintShopApi
import app.data2.TimestampSource
import app.domain.result.Result
import app.model2.PrintShopPrice
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject

/**
 * The print shop of a version (`v1/printshops`): the address of its landing page, where a
 * printed copy is ordered, and the price of a printed copy.
 */
class PrintShopRepository @Inject constructor(
    private val shopService: PrintShopApi,
) : TimestampSource {

    /** The address of the print shop's landing page for the version [id]. */
    override suspend fun loadTimestamp(id: Long): Result<String> =
        when (val result = shopService.getLandingPage(id)) {
            is Result.Success -> Result.Success(result.value.url)
            is Result.Error -> result
        }

    /** The price of a printed copy of the version [timestamp] (its id). */
    override suspend fun saveTimestamp(timestamp: Long): Result<PrintShopPrice> =
        when (val result = shopService.getPrice(timestamp)) {
            is Result.Success -> Result.Success(
                PrintShopPrice(
                    price = result.value.price,
                    currency = result.value.currency,
                    taxes = result.value.taxes,
                )
            )
            is Result.Error -> result
        }
}

@Module
@InstallIn(SingletonComponent::class)
interface PrintShopBindings {
    @Binds
    fun bind(impl: PrintShopRepository): TimestampSource
}
