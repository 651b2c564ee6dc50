/*
 * Builds the MySQL connection chain for batch work. A DataSource is filled from the
 * spring.mysql-cura-batch.datasource properties and handed to the shared MySQL support bean, which
 * builds a MyBatis SqlSessionFactory. That factory backs a SqlSessionTemplate running in BATCH
 * mode. It also serves every interface marked MySqlCuraBatchMapper, so those statements reach only
 * this database.
 */
package kr.co.ralrivan.config;

import javax.sql.DataSource;

import kr.co.ralrivan.config.mybatis.MySqlCuraBatchMapper;
import kr.co.ralrivan.config.mybatis.MybatisMySqlConfigurationSupport;

import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Every config here scans the same root package, so only the marker annotation decides which
 * mappers bind to this factory; the string ref must match the factory bean name below.
 */
@Configuration
@MapperScan(basePackages = "kr.co.ralrivan",
        annotationClass = MySqlCuraBatchMapper.class,
        sqlSessionFactoryRef = "mySqlCuraBatchSessionFactory")
public class MySqlCuraBatchDataSourceConfig {
    private static final Logger log = LoggerFactory.getLogger(MySqlCuraBatchDataSourceConfig.class);

    @Autowired
    private MybatisMySqlConfigurationSupport mybatisMySqlConfigurationSupport;

    /**
     * MySql 용 DataSource 생성
     */
    @Bean(name = "mySqlCuraBatchDataSource")
    @ConfigurationProperties(prefix = "spring.mysql-cura-batch.datasource")
    public DataSource mySqlDataSource() {
        // The builder returns a bare pool, and Spring binds the prefixed properties onto it
        // afterwards, so property keys must match the setters of whichever pool implementation the
        // builder picks.
        return DataSourceBuilder.create().build();
    }

    /**
     * MySql 용 SqlSessionFactory 생성
     */
    @Bean(name = "mySqlCuraBatchSessionFactory")
    public SqlSessionFactory mySqlSessionFactory(@Qualifier("mySqlCuraBatchDataSource") final DataSource dataSource) throws Exception {
        // The factory is wired to the DataSource by the qualifier name, so renaming the DataSource
        // bean means updating this string too.
        return this.mybatisMySqlConfigurationSupport.build(dataSource);
    }

    /**
     * MySql 용 SqlSessionTemplate 생성 (배치 실행 모드)
     */
    @Bean(name = "mySqlCuraBatchSession")
    public SqlSessionTemplate mySqlSession(@Qualifier("mySqlCuraBatchSessionFactory") final SqlSessionFactory mySqlSessionFactory) throws Exception {
        // BATCH mode queues writes and sends them on commit or flush, so update counts returned
        // from mapper calls are not the real numbers of rows changed.
        return new SqlSessionTemplate(mySqlSessionFactory, ExecutorType.BATCH);
    }

}
