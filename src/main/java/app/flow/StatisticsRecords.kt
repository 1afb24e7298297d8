package app.flow

import app.data.StatisticsDao
import app.db.entity.StatisticsRecordEntity
import app.model2.StatisticsRecord

/** The entity stored for [record]. */
internal fun StatisticsRecordEntity.Companion.fromDomain(record: StatisticsRecord): StatisticsRecordEntity =
    fromDomainRecord(record)

/** Stores one record. */
internal suspend fun StatisticsDao.insert(entity: StatisticsRecordEntity) {
    insert(arrayOf(entity))
}
