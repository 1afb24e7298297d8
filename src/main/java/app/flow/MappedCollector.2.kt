/*
 * Adapts a collector of plain lists to receive entity lists, turning each entity into a pair of
 * its document version and screen page, in the same order.
 */
package app.flow

import app.db.entity.VersionWithLoadingInfoEntity
import kotlinx.coroutines.flow.FlowCollector

class MappedCollector(
  val collector: FlowCollector<List<Any>>
) : FlowCollector<List<VersionWithLoadingInfoEntity>> {

  override suspend fun emit(value: List<VersionWithLoadingInfoEntity>) {
    collector.emit(value.map {
      it.versionWithVariants.documentVersion to it.loadingInfo.screenPage
    }
    )
  }
}
