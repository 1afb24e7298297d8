/*
 * Declares the operations on stored PakEntity rows that PakDaoImpl carries out against the paks
 * table.
 */
package app.data;

import kotlinx.coroutines.flow.Flow;

import app.db.entity.PakEntity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;

public abstract interface PakDao
{
  /**
   * Emits the pak matching code, or null when none matches, and emits again whenever the table
   * changes.
   */
  public abstract Flow<PakEntity> getPak(String code);
  
  public abstract Object insertPaks(PakEntity[] p0, Continuation<? super Unit> p1);
  
  public abstract Object deleteReaderPaks(Continuation<? super Unit> p0);
  
  public abstract Object deletePak(PakEntity p0, Continuation<? super Unit> p1);
  
  public abstract Flow<List<PakEntity>> getAll();
}
