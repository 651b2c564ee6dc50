/*
 * Boots the whole context and drives one shared mapper shape, declared again under each marker
 * annotation, against every database. The tests check four things: each marker reaches a distinct
 * database, only the Oracle factories change null binding, the batch session writes only to
 * cura_batch, and educom's transaction manager undoes or keeps both inserts together. The note
 * table is never dropped, so each test writes UUID memos to keep its counts exact.
 */
package kr.co.ralrivan;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.UUID;

import kr.co.ralrivan.config.mybatis.MySqlCuraBatchMapper;
import kr.co.ralrivan.config.mybatis.MySqlCuraMapper;
import kr.co.ralrivan.config.mybatis.MySqlEZMapper;
import kr.co.ralrivan.config.mybatis.MySqlEduMapper;
import kr.co.ralrivan.config.mybatis.MySqlEducomMapper;
import kr.co.ralrivan.config.mybatis.MySqlOyisMapper;
import kr.co.ralrivan.config.mybatis.OracleMetaMapper;
import kr.co.ralrivan.config.mybatis.OracleOnlineMapper;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.executor.BatchExecutor;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.type.JdbcType;
import org.junit.jupiter.api.Test;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Runs the program's own context on its shipped settings, with mappers as a caller would write them.
 */
@SpringBootTest
class BackendApplicationTests {

    /**
     * What every test mapper below can do on its own database.
     */
    interface NoteMapper {
        /**
         * Returns the name the connection reports as its current database; the first test compares
         * these names.
         */
        @Select("SELECT DATABASE()")
        String database();

        /**
         * IF NOT EXISTS lets every test call this first without failing when an earlier run
         * already made the table.
         */
        @Update("CREATE TABLE IF NOT EXISTS note (memo VARCHAR(40))")
        void createTable();

        /**
         * Returns the affected-row count on ordinary sessions, but a fixed placeholder on the
         * batch session.
         */
        @Insert("INSERT INTO note (memo) VALUES (#{memo})")
        int insert(String memo);

        @Select("SELECT COUNT(*) FROM note WHERE memo = #{memo}")
        int count(String memo);
    }

    /**
     * The marker is the only difference between these interfaces, so wherever their calls land is
     * decided by the marker alone.
     */
    @MySqlCuraMapper interface CuraNotes extends NoteMapper { }
    @MySqlCuraBatchMapper interface CuraBatchNotes extends NoteMapper { }
    @MySqlEZMapper interface EZNotes extends NoteMapper { }
    @MySqlEduMapper interface EduNotes extends NoteMapper { }
    @MySqlEducomMapper interface EducomNotes extends NoteMapper { }
    @MySqlOyisMapper interface OyisNotes extends NoteMapper { }
    @OracleMetaMapper interface MetaNotes extends NoteMapper { }
    @OracleOnlineMapper interface OnlineNotes extends NoteMapper { }

    @Autowired private CuraNotes cura;
    @Autowired private CuraBatchNotes curaBatch;
    @Autowired private EZNotes ez;
    @Autowired private EduNotes edu;
    @Autowired private EducomNotes educom;
    @Autowired private OyisNotes oyis;
    @Autowired private MetaNotes meta;
    @Autowired private OnlineNotes online;

    /**
     * Taken by bean name so the test can get a mapper from the batch template itself rather than
     * the injected curaBatch mapper.
     */
    @Autowired
    @Qualifier("mySqlCuraBatchSession")
    private SqlSessionTemplate mySqlCuraBatchSession;

    /**
     * Educom's own manager, used to wrap educom mapper calls in one transaction.
     */
    @Autowired
    @Qualifier("mySqlEducomTxManager")
    private PlatformTransactionManager mySqlEducomTxManager;

    @Test
    void eachMarkerReachesItsOwnDatabase(@Autowired @Qualifier("oracleMetaSessionFactory") final SqlSessionFactory oracleMeta,
            @Autowired @Qualifier("oracleOnlineSessionFactory") final SqlSessionFactory oracleOnline,
            @Autowired @Qualifier("mySqlCuraSessionFactory") final SqlSessionFactory mySqlCura) {
        // containsExactly also checks order, so each position pairs a mapper with its expected
        // name: cura gives "cura", curaBatch gives "cura_batch", and online gives "ONLINE".
        assertThat(new String[] {cura.database(), curaBatch.database(), ez.database(), edu.database(),
                educom.database(), oyis.database(), meta.database(), online.database()})
                .containsExactly("cura", "cura_batch", "ez", "edu", "educom", "oyis", "META", "ONLINE");
        // Only the Oracle factories bind a null as JdbcType.NULL; MySql keeps MyBatis' default.
        assertThat(oracleMeta.getConfiguration().getJdbcTypeForNull()).isEqualTo(JdbcType.NULL);
        assertThat(oracleOnline.getConfiguration().getJdbcTypeForNull()).isEqualTo(JdbcType.NULL);
        // OTHER is MyBatis' default, which the MySql helper leaves unchanged.
        assertThat(mySqlCura.getConfiguration().getJdbcTypeForNull()).isEqualTo(JdbcType.OTHER);
    }

    @Test
    void batchSessionQueuesWritesForTheCuraBatchDatabase() {
        // Cura's table is created too, so a zero count below shows a missing row rather than a
        // missing table.
        cura.createTable();
        curaBatch.createTable();
        final String memo = UUID.randomUUID().toString();
        // The mapper comes from the batch template, so this insert goes through the batch
        // executor.
        final int queued = mySqlCuraBatchSession.getMapper(CuraBatchNotes.class).insert(memo);
        // The batch executor returns this constant instead of a row count, so the value is not 1.
        assertThat(queued).isEqualTo(BatchExecutor.BATCH_UPDATE_RETURN_VALUE);
        // The row shows up through the ordinary curaBatch mapper but not in cura, so the batch
        // session writes only to cura_batch.
        assertThat(curaBatch.count(memo)).isEqualTo(1);
        assertThat(cura.count(memo)).isZero();
    }

    @Test
    void educomTransactionCommitsOrRollsBackAllItsRows() {
        educom.createTable();
        // Calls inside the callback share one transaction on the educom manager.
        final TransactionTemplate tx = new TransactionTemplate(mySqlEducomTxManager);
        final String failed = UUID.randomUUID().toString();
        // The callback throws after both inserts; the template rolls back and rethrows, which this
        // assertion expects.
        assertThatThrownBy(() -> tx.executeWithoutResult(status -> {
            educom.insert(failed);
            educom.insert(failed);
            throw new IllegalStateException("fails after two inserts");
        })).isInstanceOf(IllegalStateException.class);
        // Zero rather than one or two shows that both inserts were undone.
        assertThat(educom.count(failed)).isZero();

        final String committed = UUID.randomUUID().toString();
        tx.executeWithoutResult(status -> {
            educom.insert(committed);
            educom.insert(committed);
        });
        // Both rows with the same memo remain after commit, because the column has no uniqueness
        // rule.
        assertThat(educom.count(committed)).isEqualTo(2);
    }

}
