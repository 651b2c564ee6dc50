/*
 * Configures the mySqlOyis MySQL database. A DataSource bound from the
 * spring.mysql-oyis.datasource properties goes to the shared MySQL support bean, which returns the
 * SqlSessionFactory. The factory backs the mySqlOyisSession template and every interface annotated
 * with MySqlOyisMapper. All links between these beans are by string name, so each rename needs
 * matching qualifier changes.
 */
package kr.co.ralrivan.config;

import javax.sql.DataSource;

import kr.co.ralrivan.config.mybatis.MySqlOyisMapper;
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
 * The root package overlaps with every other config; the MySqlOyisMapper marker is what routes
 * these mappers to this factory.
 */
@Configuration
@MapperScan(basePackages = "kr.co.ralrivan",
        annotationClass = MySqlOyisMapper.class,
        sqlSessionFactoryRef = "mySqlOyisSessionFactory")
public class MySqlOyisDataSourceConfig {
    private static final Logger log = LoggerFactory.getLogger(MySqlOyisDataSourceConfig.class);

    @Autowired
    private MybatisMySqlConfigurationSupport mybatisMySqlConfigurationSupport;

    /**
     * MySql 용 DataSource 생성
     */
    @Bean(name = "mySqlOyisDataSource")
    @ConfigurationProperties(prefix = "spring.mysql-oyis.datasource")
    public DataSource mySqlDataSource() {
        // Settings such as the URL and credentials are bound onto the pool from the prefix after
        // this method returns.
        return DataSourceBuilder.create().build();
    }

    /**
     * MySql 용 SqlSessionFactory 생성
     */
    @Bean(name = "mySqlOyisSessionFactory")
    public SqlSessionFactory mySqlSessionFactory(@Qualifier("mySqlOyisDataSource") final DataSource dataSource) throws Exception {
        return this.mybatisMySqlConfigurationSupport.build(dataSource);
    }

    /**
     * MySql 용 SqlSessionTemplate 생성
     */
    @Bean(name = "mySqlOyisSession")
    public SqlSessionTemplate mySqlSession(@Qualifier("mySqlOyisSessionFactory") final SqlSessionFactory mySqlSessionFactory) throws Exception {
        // No executor type is passed, so the factory's configured default applies.
        return new SqlSessionTemplate(mySqlSessionFactory);
    }

}
