package com.zaldetra.ctmconvert.uc4.jobTypes;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dataObject.entities.Attribute;
import com.zaldetra.ctmconvert.uc4.CmConvertor;
import com.zaldetra.ctmconvert.uc4.UC4Job;

import java.util.List;
import java.util.Optional;

/**
 * Convert UC4 MVS Job with member type to CM MVS Job.
 *
 */
public class MemeberMvsConvertor implements CmConvertor {
	
	/**
	 * Converts one member-type MVS job, using the ATTR_MVS child of the job element.
	 */
	public class RealConvertor 
	{
		/** Defines Uc4 Job Object which is converted to Cm Job */
		private UC4Job uc4Job;
		
		/** Defines xml element which holds MVS Job Object as objects hierarchy */
		private XmlElement mvsAttrElement;
		
		/**
		 * Constructor.
		 * @param uc4Job - Defines Uc4 Job Object which is converted to Cm Job 
		 */
		public RealConvertor(UC4Job uc4Job) {
			this.uc4Job = uc4Job;
			XmlElement jobElement = uc4Job.getJobXmlElement();
			// Expects the job XML element to be present; ATTR_MVS is read once here and reused by
			// the later steps.
			mvsAttrElement = jobElement.getFirstChildElementByName("ATTR_MVS");
		}
		
		/**
		 * Convert UC4 MVS Basic Attributes to CM
		 */
		public void convertMvsAttributes(){
			XmlElement jobXmlElement = uc4Job.getJobXmlElement();
			MvsAttributes mvsAttributes = new MvsAttributes(jobXmlElement, uc4Job);
			List<Attribute> attributes = mvsAttributes.getAttributes();
			uc4Job.addAllAttrubtes(attributes);
			for (Attribute attribute : attributes) {
				uc4Job.addAttribute(attribute);
			}
		}
		
		/**
		 * Convert MVS File Name and MVS Lib Name  to CM Job Name and CM File Name.
		 */
		public void convertMemNameAndMemLib(){
			String mvsFileNameStr = mvsAttrElement.getValueOfFirstChildElementByName("MVS_FileName");
			MvsFileName mvsFileName = new MvsFileName();
			// For "'LIB.JCL(MEMBER1)'" the member is "MEMBER1"; text with no parentheses is used
			// whole, minus its quotes, as the member name.
			String fileName = mvsFileName.getFileName(mvsFileNameStr).orElse(mvsFileName.removeQuotes(mvsFileNameStr));
			Optional<String> library  = mvsFileName.getLibrary(mvsFileNameStr);
			String libName;
			if(library.isPresent()){
				libName=library.get();
			}else{
				libName = "GENERAL";
			}
			if(!library.isPresent()){
				String originalJobName = uc4Job.getOriginalJobName();
				String jobName = uc4Job.getJobName();
				uc4Job.addMessage("WRN8049", originalJobName ,jobName);
			}
			Attribute memLib = new Attribute("MEMLIB", libName);
			Attribute memName = new Attribute("MEMNAME", fileName);
			uc4Job.addAttribute(memLib);
			uc4Job.addAttribute(memName);
		}
	}
	
	@Override
	public void convertToCm(UC4Job uc4Job) {
		RealConvertor convertor = new RealConvertor(uc4Job);
		// The general attributes are added first, then MEMLIB and MEMNAME.
		convertor.convertMvsAttributes();
		convertor.convertMemNameAndMemLib();
	}

    /**
     * True when job is a member MVS type
     * @param mvsAttrElement Root element of MVS attributes
     * @return True if UC4 is Memeber mvs type.
     */
    public static boolean isMemeberMvs(XmlElement mvsAttrElement) {
    	// A job counts as member type only when MVS_TypeMVS has the value "1".
    	boolean isMemeberMvs = MVSConvertorFactory.isMvsType(mvsAttrElement, "MVS_TypeMVS"); 
    	return isMemeberMvs;
    }

}
