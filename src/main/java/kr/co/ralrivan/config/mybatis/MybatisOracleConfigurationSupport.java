/*
 * Builds a MyBatis SqlSessionFactory over an Oracle DataSource; it differs from the MySql helper
 * only in handing over a Configuration that binds null parameters as JdbcType.NULL. A new
 * Configuration is made on each call, so factories never share settings.
 */
package kr.co.ralrivan.config.mybatis;

import javax.sql.DataSource;

import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.type.JdbcType;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.stereotype.Component;

/**
 * Oracle 용 SqlSessionFactory 생성 도우미. Oracle 에만 필요한 설정은 여기서 바꾼다.
 */
@Component
public class MybatisOracleConfigurationSupport {

    /**
     * 주어진 DataSource 위에 SqlSessionFactory 생성
     */
    public SqlSessionFactory build(final DataSource dataSource) throws Exception {
        // Oracle's driver rejects a null bound as MyBatis' default JdbcType.OTHER.
        final Configuration configuration = new Configuration();
        configuration.setJdbcTypeForNull(JdbcType.NULL);
        final SqlSessionFactoryBean factoryBean = new SqlSessionFactoryBean();
        factoryBean.setDataSource(dataSource);
        // The whole Configuration is replaced, so every setting not changed above stays at
        // MyBatis' default; it must be set before getObject builds the factory.
        factoryBean.setConfiguration(configuration);
        return factoryBean.getObject();
    }

}
