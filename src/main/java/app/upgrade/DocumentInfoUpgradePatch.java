package app.upgrade;

import com.cyvotra.mylbw.model.Version;
import com.cyvotra.mylbw.model.docinfo.ClientDocInfo;
import com.cyvotra.mylbw.model.docinfo.ClientPageInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.crypto.NoSuchPaddingException;

import app.core.JsonHelper;
import app.io.CipherStreams;
import app.io.StreamUtils;
import app.security.Keys;

/**
 * Moves page info from document info files to the page_position table.
 */
public class DocumentInfoUpgradePatch extends UpgradePatch {

    /**
     * {@inheritDoc}
     */
    @Override
    protected int migrate() throws FileNotFoundException, UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, SQLException, NoSuchPaddingException {
        int i = 0;
        // The state is compared numerically: only versions at DATA_DOWNLOADED or later are read.
        ResultSet versions = executeSelect2("SELECT %s,%s FROM %s WHERE %s>=%s",
                "id",
                "document_id",
                "versions",
                "state",
                Version.VersionState.DATA_DOWNLOADED.getDbValue());
        while (versions.next()) {
            long versionId = versions.getLong(1);
            long documentId = versions.getLong(2);
            log.info("start upgrade page info for versionId={}", versionId);
            ClientDocInfo clientDocInfo = loadDocInfo(documentId, versionId);
            // A version without an info file is skipped, and its page_position rows stay
            // unchanged.
            if (clientDocInfo == null) {
                log.info("no document info file for versionId={}", versionId);
                continue;
            }
            ClientPageInfo[] pages = clientDocInfo.getPagesInfo();
            // The position is the index in the info array, starting at 0. Rows beyond the array
            // are not touched.
            int page = 0;
            for (ClientPageInfo pageInfo : pages) {
                String info = JsonHelper.toJson(pageInfo);
                // Single quotes are doubled because the JSON is inlined as an SQL literal, e.g.
                // it's becomes it''s.
                i = i + executeUpdate2("UPDATE `%s` SET %s='%s' WHERE %s=%s AND %s=%s",
                        "page_position",
                        "info",
                        info.replaceAll("'", "''"),
                        "version_id",
                        versionId,
                        "position",
                        page
                );
                page++;
            }
            log.info("done upgrade page info for versionId={}", versionId);
        }
        // The drop comes last. An earlier exception leaves page.info in place, so isApplied stays
        // false and the patch runs again.
        return i + executeUpdate2("ALTER TABLE `%s` DROP COLUMN `%s`",
                "page",
                "info");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isApplied() throws SQLException {
        // Applied once page.info is gone, which migrate does as its final step.
        return
                !columnExists("page", "info");
    }

    /**
     * Load document info from file.
     *
     * @param documentId document id
     * @param versionId  version id
     * @return document info, or <code>null</code> if the file does not exist
     * @throws FileNotFoundException                   in case of problem loading document
     * @throws UnsupportedEncodingException            in case of problem loading document
     * @throws InvalidAlgorithmParameterException      in case of problem loading document
     * @throws InvalidKeyException                     in case of problem loading document
     * @throws NoSuchAlgorithmException                in case of problem loading document
     * @throws javax.crypto.NoSuchPaddingException in case of problem loading document
     */
    public ClientDocInfo loadDocInfo(long documentId, long versionId) throws
            FileNotFoundException, UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        File docFile = getContext().getPaths().getDocumentInfoFile(documentId, versionId);
        ClientDocInfo page = null;
        // A missing file returns null instead of throwing.
        if (docFile.exists()) {
            FileInputStream fileStream = new FileInputStream(docFile);
            final BufferedInputStream inputStream = new BufferedInputStream(fileStream);
            // The file is decrypted with the document key before JSON parsing.
            page = JsonHelper.readObject(
                    StreamUtils.readAll(CipherStreams.decrypt(inputStream, 2, Keys.DOCUMENT_KEY, 0L)),
                    ClientDocInfo.class);
        }
        return page;
    }


}
