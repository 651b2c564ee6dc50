/*
 * Sets up the oracleOnline Oracle database. A DataSource bound from
 * spring.oracle-online.datasource goes through the Oracle support bean, which builds the
 * SqlSessionFactory. That factory serves the oracleOnlineSession template and every interface
 * annotated with OracleOnlineMapper. It is built the same way as the oracleMeta config but with
 * its own property prefix and bean names, which must not clash.
 */
package kr.co.ralrivan.config;

import javax.sql.DataSource;

import kr.co.ralrivan.config.mybatis.MybatisOracleConfigurationSupport;
import kr.co.ralrivan.config.mybatis.OracleOnlineMapper;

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
 * OracleOnlineMapper decides which interfaces bind here; the shared root package alone would match
 * the mappers of every database.
 */
@Configuration
@MapperScan(basePackages = "kr.co.ralrivan",
        annotationClass = OracleOnlineMapper.class,
        sqlSessionFactoryRef = "oracleOnlineSessionFactory")
public class OracleOnlineDataSourceConfig {

    @Autowired
    private MybatisOracleConfigurationSupport myBatisConfigurationSupport;

    /**
     * Oracle 용 DataSource 생성
     */
    @Bean(name = "oracleOnlineDataSource")
    @ConfigurationProperties(prefix = "spring.oracle-online.datasource")
    public DataSource oracleDataSource() {
        // The pool is created empty and receives its connection settings from the prefixed
        // properties after creation.
        return DataSourceBuilder.create().build();
    }

    /**
     * Oracle 용 SqlSessionFactory 생성
     */
    @Bean(name = "oracleOnlineSessionFactory")
    public SqlSessionFactory oracleSessionFactory(@Qualifier("oracleOnlineDataSource") final DataSource dataSource) throws Exception {
        return this.myBatisConfigurationSupport.build(dataSource);
    }

    /**
     * Oracle 용 SqlSessionTemplate 생성
     */
    @Bean(name = "oracleOnlineSession")
    public SqlSessionTemplate oracleSession(@Qualifier("oracleOnlineSessionFactory") final SqlSessionFactory oracleSessionFactory) throws Exception {
        // With no executor type given, this template follows the factory's configured default.
        return new SqlSessionTemplate(oracleSessionFactory);
    }

}
