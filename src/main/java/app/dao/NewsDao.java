/*
 * Reads news items, newest first by date, and tracks whether they have been downloaded and viewed.
 * A row mapper set in the constructor gives each loaded item a data directory built from its id.
 * Counting unviewed items looks only at rows that are already downloaded.
 */
package app.dao;

import app.core.Settings2;
import app.core.PathResolver;
import app.core.ServiceLocator;
import com.cyvotra.mylbw.api.impl.dao.queries.EntityListQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.IntegerQuery;
import com.cyvotra.mylbw.api.impl.dao.queries.UpdateCountQuery;
import com.cyvotra.mylbw.model.News;

import java.sql.ResultSet;

public class NewsDao extends AbstractDao implements NewsRepository {
    
    private final EntityListQuery allNews;
    private final EntityListQuery downloadedNews;
    private final IntegerQuery countNotViewed;
    private final UpdateCountQuery markAllUnviewed;
    private final Settings2 dataPaths;
    
    public NewsDao(ServiceLocator serviceLocator) {
        super(serviceLocator, News.class);
        // Installed before any query is built, so every News loaded by this DAO gets its data
        // directory through NewsDataDirMapper.
        setRowHandler(new NewsDataDirMapper(serviceLocator.getPaths()));
        
        allNews = newListQuery("SELECT {entity} FROM {table} ORDER BY date DESC");
        downloadedNews = newListQuery("SELECT {entity} FROM {table} WHERE is_downloaded=true ORDER BY date DESC");
        // Counts only downloaded items, so a news row that is unviewed but not yet downloaded adds
        // nothing to the count.
        countNotViewed = newScalarQuery("SELECT count(*) FROM {table} WHERE is_downloaded=true AND is_viewed=false");
        markAllUnviewed = newModifyQuery("UPDATE {table} SET is_viewed=false");
        this.dataPaths = serviceLocator.getLogSink();
    }
    
    private final static class NewsDataDirMapper implements RowMapper {
        private final PathResolver pathResolver;
        
        NewsDataDirMapper(PathResolver pathResolver) {
            this.pathResolver = pathResolver;
        }
        
        @Override
        public void mapRow(Object entity, ResultSet resultSet) {
            setDataDirectory((News) entity, resultSet);
        }
        
        /**
         * Takes the directory only from the entity's id: id 42 gives pathResolver.newsFile("42").
         * The result set is not read.
         */
        public void setDataDirectory(News news, ResultSet resultSet) {
            news.setDataDir(pathResolver.newsFile(String.valueOf(news.getId())));
        }
    }
}
