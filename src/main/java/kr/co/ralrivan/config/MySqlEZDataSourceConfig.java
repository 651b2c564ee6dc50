/*
 * Sets up the mySqlEZ MySQL database. Properties under spring.mysql-ez.datasource configure a
 * DataSource, and the shared MySQL support bean turns it into a SqlSessionFactory. The factory
 * then serves the mySqlEZSession template and every mapper interface annotated with MySqlEZMapper.
 * Each bean is found through its string name, so the names in the bean and qualifier attributes
 * must stay in step.
 */
package kr.co.ralrivan.config;

import javax.sql.DataSource;

import kr.co.ralrivan.config.mybatis.MySqlEZMapper;
import kr.co.ralrivan.config.mybatis.MybatisMySqlConfigurationSupport;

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
 * Filtering on MySqlEZMapper is what separates these mappers from those of the other databases
 * scanned under the same root package.
 */
@Configuration
@MapperScan(basePackages = "kr.co.ralrivan",
        annotationClass = MySqlEZMapper.class,
        sqlSessionFactoryRef = "mySqlEZSessionFactory")
public class MySqlEZDataSourceConfig {
    private static final Logger log = LoggerFactory.getLogger(MySqlEZDataSourceConfig.class);

    @Autowired
    private MybatisMySqlConfigurationSupport mybatisMySqlConfigurationSupport;

    /**
     * MySql 용 DataSource 생성
     */
    @Bean(name = "mySqlEZDataSource")
    @ConfigurationProperties(prefix = "spring.mysql-ez.datasource")
    public DataSource mySqlDataSource() {
        // The pool comes back empty and is filled from the spring.mysql-ez.datasource keys once
        // Spring post-processes the bean.
        return DataSourceBuilder.create().build();
    }

    /**
     * MySql 용 SqlSessionFactory 생성
     */
    @Bean(name = "mySqlEZSessionFactory")
    public SqlSessionFactory mySqlSessionFactory(@Qualifier("mySqlEZDataSource") final DataSource dataSource) throws Exception {
        return this.mybatisMySqlConfigurationSupport.build(dataSource);
    }

    /**
     * MySql 용 SqlSessionTemplate 생성
     */
    @Bean(name = "mySqlEZSession")
    public SqlSessionTemplate mySqlSession(@Qualifier("mySqlEZSessionFactory") final SqlSessionFactory mySqlSessionFactory) throws Exception {
        // The plain constructor leaves the executor type to the factory's configured default.
        return new SqlSessionTemplate(mySqlSessionFactory);
    }

}
