/*
 * Presents a flow of entity lists as a flow of pairs by wrapping each downstream collector in a
 * MappedCollector on collect.
 */
package app.flow

import app.db.entity.VersionWithLoadingInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
  val flow: Flow<List<VersionWithLoadingInfoEntity>>
) : Flow<List<Any>> {

  override suspend fun collect(collector: FlowCollector<List<Any>>) {
    flow.collect(MappedCollector(collector))
  }
}
