/*
 * Builds a MyBatis SqlSessionFactory over the MySql DataSource the caller supplies, with no
 * Configuration of its own, so MyBatis defaults apply, including binding nulls as JdbcType.OTHER.
 * Each call creates a new factory.
 */
package kr.co.ralrivan.config.mybatis;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.stereotype.Component;

/**
 * MySql 용 SqlSessionFactory 생성 도우미. MyBatis 기본 설정을 그대로 쓴다.
 */
@Component
public class MybatisMySqlConfigurationSupport {

    /**
     * 주어진 DataSource 위에 SqlSessionFactory 생성
     */
    public SqlSessionFactory build(final DataSource dataSource) throws Exception {
        // SqlSessionFactoryBean uses SpringManagedTransactionFactory, so mapper calls join a Spring
        // transaction on this same DataSource.
        final SqlSessionFactoryBean factoryBean = new SqlSessionFactoryBean();
        factoryBean.setDataSource(dataSource);
        // getObject builds the factory from the properties set so far, so the DataSource must be
        // set before it.
        return factoryBean.getObject();
    }

}
