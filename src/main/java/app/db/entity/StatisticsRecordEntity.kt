/*
 * Room row for a statistics event, holding one open type, a time and six optional text parameters.
 * Records enter from the domain model through fromDomainRecord and leave as DTOs through toDto.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model2.OpenType
import app.model2.StatisticsRecord
import dto.StatisticsRecordDTO
import java.util.Date

@Entity(tableName = "statistics")
data class StatisticsRecordEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val type: OpenType,
    val timestamp: Long,
    val param1: String?,
    val param2: String?,
    val param3: String?,
    val param4: String?,
    val param5: String?,
    val param6: String?,
) {
    /**
     * The id is not passed to the DTO, and the stored milliseconds become a Date again.
     */
    fun toDto(): StatisticsRecordDTO {
        return StatisticsRecordDTO(
            type,
            Date(timestamp),
            param1,
            param2,
            param3,
            param4,
            param5,
            param6
        )
    }

    companion object {
        /**
         * The Date is stored as its epoch-millisecond value from time, and toDto turns it back
         * into a Date.
         */
        fun fromDomainRecord(domainRecord: StatisticsRecord): StatisticsRecordEntity {
            return StatisticsRecordEntity(
                id = domainRecord.id,
                type = domainRecord.type,
                timestamp = domainRecord.timestamp.time,
                param1 = domainRecord.param1,
                param2 = domainRecord.param2,
                param3 = domainRecord.param3,
                param4 = domainRecord.param4,
                param5 = domainRecord.param5,
                param6 = domainRecord.param6
            )
        }
    }
}
