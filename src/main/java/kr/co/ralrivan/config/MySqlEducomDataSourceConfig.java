/*
 * Sets up the mySqlEducom MySQL database, the only config here that also declares a transaction
 * manager. One DataSource, bound from spring.mysql-educom.datasource, feeds both the MyBatis
 * SqlSessionFactory built by the shared support bean and a DataSourceTransactionManager. The
 * template and every MySqlEducomMapper interface run on that factory. Because both sides share the
 * same DataSource, mapper calls can join Spring transactions managed here.
 */
package kr.co.ralrivan.config;

import javax.sql.DataSource;

import kr.co.ralrivan.config.mybatis.MySqlEducomMapper;
import kr.co.ralrivan.config.mybatis.MybatisMySqlConfigurationSupport;

import lombok.RequiredArgsConstructor;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;

@Configuration
@MapperScan(basePackages = "kr.co.ralrivan",
        annotationClass = MySqlEducomMapper.class,
        sqlSessionFactoryRef = "mySqlEducomSessionFactory")
@RequiredArgsConstructor
public class MySqlEducomDataSourceConfig {
    private static final Logger log = LoggerFactory.getLogger(MySqlEducomDataSourceConfig.class);

    private final MybatisMySqlConfigurationSupport mybatisMySqlConfigurationSupport;
    /**
     * MySql 용 DataSource 생성
     */
    @Bean(name = "mySqlEducomDataSource")
    @ConfigurationProperties(prefix = "spring.mysql-educom.datasource")
    public DataSource mySqlDataSource() {
        return DataSourceBuilder.create().build();
    }

    /**
     * MySql 용 SqlSessionFactory 생성
     */
    @Bean(name = "mySqlEducomSessionFactory")
    public SqlSessionFactory mySqlSessionFactory(@Qualifier("mySqlEducomDataSource") final DataSource dataSource) throws Exception {
        // The factory and the transaction manager take the same qualified DataSource, which is
        // what lets their work share one connection.
        return this.mybatisMySqlConfigurationSupport.build(dataSource);
    }

    /**
     * MySql 용 SqlSessionTemplate 생성
     */
    @Bean(name = "mySqlEducomSession")
    public SqlSessionTemplate mySqlSession(@Qualifier("mySqlEducomSessionFactory") final SqlSessionFactory mySqlSessionFactory) throws Exception {
        return new SqlSessionTemplate(mySqlSessionFactory);
    }

    /**
     * 트랜잭션 매니저 설정
     */
    @Bean(name = "mySqlEducomTxManager")
    public PlatformTransactionManager mySqlEducomTxManager(@Qualifier("mySqlEducomDataSource") final DataSource dataSource) {
        // To put mapper calls under this manager, @Transactional must name mySqlEducomTxManager;
        // the other databases have no manager declared in these configs.
        return new DataSourceTransactionManager(dataSource);
    }

}
