/*
 * Records document and page open events in a local statistics table and uploads them in one batch.
 * Each record method builds a StatisticsRecord stamped with the current Date and stores it through
 * insertRecord, which converts it to an entity for the DAO. fetchAll later reads every stored row,
 * serializes the rows to JSON, runs the bytes through MediaTransformer with a token from
 * apiTokensRepository, Base64-encodes the output and sends it. The sent rows are deleted only
 * after the server call succeeds, so unsent events pile up between uploads.
 */
package app.flow

import javax.inject.Inject

import android.content.Context
import android.util.Base64
import app.api.StatisticsApi
import app.data.StatisticsDao
import app.data2.RemoteDataSource
import app.data2.TokenStore
import app.db.entity.StatisticsRecordEntity
import app.domain.result.Result
import app.domain.result.discardValue
import app.domain.state.ApplicationError
import app.media2.MediaTransformer
import app.model2.OpenType
import app.model2.StatisticsRecord
import dto.StatisticsDto
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.ByteArrayInputStream
import java.util.Date

class StatisticsRepository @Inject constructor(
    private val applicationContext: Context,
    private val statisticsRecordsDao: StatisticsDao,
    private val statisticsApi: StatisticsApi,
    private val apiTokensRepository: TokenStore
) : RemoteDataSource {

    private suspend fun insertRecord(record: StatisticsRecord) {
        val entity = StatisticsRecordEntity.fromDomain(record)
        statisticsRecordsDao.insert(entity)
    }

    override suspend fun fetchStatus(documentId: Long, trial: Boolean) {
        // Trial opens are logged under a separate type; targetId holds the document id as a
        // decimal string, so document 42 is stored as "42".
        val type = if (trial) OpenType.OPEN_TRIAL_DOCUMENT_VERSION else OpenType.OPEN_DOCUMENT_VERSION
        insertRecord(
            StatisticsRecord(
                type = type,
                openTime = Date(),
                targetId = documentId.toString()
            )
        )
    }

    override suspend fun fetchRecord(documentId: Long, page: Int, url: String) {
        insertRecord(
            StatisticsRecord(
                type = OpenType.OPEN_URL,
                openTime = Date(),
                targetId = documentId.toString(),
                param1 = page.toString(),
                param2 = url
            )
        )
    }

    /**
     * Shares the OPEN_URL type with fetchRecord, so rows from the two methods differ only in what
     * param1 and param2 hold.
     */
    override suspend fun fetchByKey(documentId: Long, key: String, value: String) {
        insertRecord(
            StatisticsRecord(
                type = OpenType.OPEN_URL,
                openTime = Date(),
                targetId = documentId.toString(),
                param1 = key,
                param2 = value
            )
        )
    }

    /**
     * Uses the same page types as fetchFeed, but here param1 and param2 hold the range bounds as
     * text, so from 5 to 9 is stored as "5" and "9".
     */
    override suspend fun fetchRange(documentId: Long, from: Int, to: Int, trial: Boolean) {
        val type = if (trial) OpenType.OPEN_TRIAL_PAGE else OpenType.OPEN_PAGE
        insertRecord(
            StatisticsRecord(
                type = type,
                openTime = Date(),
                targetId = documentId.toString(),
                param1 = from.toString(),
                param2 = to.toString()
            )
        )
    }

    /**
     * Sends statistics data to the server.
     * @return [Result.Success] if the statistics data has been successfully sent to the server and
     * data has been cleared locally, an error otherwise and records will be preserved so that they
     * can be sent next time later.
     */
    override suspend fun fetchAll(): Result<Unit> {
        // Get all stored statistics records.
        val records = statisticsRecordsDao.getAll() as List<StatisticsRecordEntity>

        // Nothing to send.
        if (records.isEmpty()) {
            // Returns without reading a token or calling the server when there are no records.
            return Result.Success(Unit)
        }

        // Convert to DTO.
        val recordsDtoArray = records
            .map(StatisticsRecordEntity::toDto)
            .toTypedArray()

        // kotlinx.serialization encodes the array as a JSON array, and toByteArray converts it to
        // UTF-8 bytes.
        val json = Json.encodeToString(recordsDtoArray)
        val byteStream = ByteArrayInputStream(json.toByteArray())
        // Fetched before the transform so it can be passed in; if the transform throws, the method
        // returns an error and no rows are deleted.
        val token = apiTokensRepository.clearToken()
        val compressedBase64Data = try {
            // Transform the JSON bytes with the token and encode the result in Base64.
            val compressedStream = MediaTransformer.transform(byteStream, 1, token, 0L)
            val compressedBytes = compressedStream.readBytes()
            // NO_WRAP keeps the Base64 text on a single line, with no line breaks inserted.
            Base64.encodeToString(compressedBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.Error(ApplicationError.GenericError(e))
        }

        val result = statisticsApi.sendStatistics(
            StatisticsDto(statistic = compressedBase64Data)
        )

        if (result is Result.Success) {
            // Delete transferred records by record ids.
            val ids = records
                .map(StatisticsRecordEntity::id)
                .toLongArray()
            statisticsRecordsDao.deleteByIds(ids)
        }
        return result.discardValue()
    }

    /**
     * Stored under the same page types as fetchRange, with the feed string in param1 and the page
     * number as text in param2.
     */
    override suspend fun fetchFeed(documentId: Long, feed: String, page: Int, trial: Boolean) {
        val type = if (trial) OpenType.OPEN_TRIAL_PAGE else OpenType.OPEN_PAGE
        insertRecord(
            StatisticsRecord(
                type = type,
                openTime = Date(),
                targetId = documentId.toString(),
                param1 = feed,
                param2 = page.toString()
            )
        )
    }
}
