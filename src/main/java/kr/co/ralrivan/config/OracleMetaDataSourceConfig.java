/*
 * Wires the oracleMeta Oracle database. Properties under spring.oracle-meta.datasource configure a
 * DataSource, which is passed to the Oracle support bean rather than the MySQL one used by the
 * other configs. The resulting SqlSessionFactory backs the oracleMetaSession template and every
 * interface annotated with OracleMetaMapper. The beans find each other by string name.
 */
package kr.co.ralrivan.config;

import javax.sql.DataSource;

import kr.co.ralrivan.config.mybatis.MybatisOracleConfigurationSupport;
import kr.co.ralrivan.config.mybatis.OracleMetaMapper;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Mappers are split from the other databases by the OracleMetaMapper annotation alone, since the
 * scanned package is the same for all configs.
 */
@Configuration
@MapperScan(basePackages = "kr.co.ralrivan",
        annotationClass = OracleMetaMapper.class,
        sqlSessionFactoryRef = "oracleMetaSessionFactory")
public class OracleMetaDataSourceConfig {

    @Autowired
    private MybatisOracleConfigurationSupport myBatisConfigurationSupport;

    /**
     * Oracle 용 DataSource 생성
     */
    @Bean(name = "oracleMetaDataSource")
    @ConfigurationProperties(prefix = "spring.oracle-meta.datasource")
    public DataSource oracleDataSource() {
        return DataSourceBuilder.create().build();
    }

    /**
     * Oracle 용 SqlSessionFactory 생성
     */
    @Bean(name = "oracleMetaSessionFactory")
    public SqlSessionFactory oracleSessionFactory(@Qualifier("oracleMetaDataSource") final DataSource dataSource) throws Exception {
        // Uses the Oracle support bean, so this factory's MyBatis setup is built separately from
        // the MySQL ones.
        return this.myBatisConfigurationSupport.build(dataSource);
    }

    /**
     * Oracle 용 SqlSessionTemplate 생성
     */
    @Bean(name = "oracleMetaSession")
    public SqlSessionTemplate oracleSession(@Qualifier("oracleMetaSessionFactory") final SqlSessionFactory oracleSessionFactory) throws Exception {
        // The template runs with the factory's default executor type.
        return new SqlSessionTemplate(oracleSessionFactory);
    }

}
