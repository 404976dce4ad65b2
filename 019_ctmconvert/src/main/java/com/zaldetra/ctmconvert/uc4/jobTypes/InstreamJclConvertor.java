package com.zaldetra.ctmconvert.uc4.jobTypes;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dataObject.entities.Attribute;
import com.zaldetra.ctmconvert.uc4.JclConvertor;
import com.zaldetra.ctmconvert.uc4.UC4Job;
import com.zaldetra.ctmconvert.uc4.scripts.EmbeddedScript;

import java.util.List;

/**
 * Convert UC4 MVS Job with Instream JCL type to CM MVS Job 
 *
 */
class InstreamJclConvertor implements MVSConvertor{
	
	/**
	 * Convert UC4 Instream JCL attributes to CM
	 *
	 */
	public class Realconvertor 
	{
		
		/** Defines Uc4 Job Object which is converted to Cm Job */
		private UC4Job uc4Job;
		
		/**
		 * Defines xml element which holds UC4 Job Object as objects hierarchy
		 */
		private XmlElement element;
		
		/**
		 * Constructor.
		 * @param uc4Job - Defines Uc4 Job Object which is converted to Cm Job 
		 */
		public Realconvertor(UC4Job uc4Job) {
			this.uc4Job = uc4Job;
			this.element = uc4Job.getJobXmlElement();
			// The general DESCRIPTION and TASKTYPE attributes are added as soon as the convertor
			// is built, before convert runs.
			MvsAttributes mvsAttributes = new MvsAttributes(element, uc4Job);
			List<Attribute> generalAttributes = mvsAttributes.getAttributes();
			uc4Job.addAllAttrubtes(generalAttributes);
		}
		
		/**
		 * Add Instream JCL attributes to job
		 */
		public void addInstreamJCLAttributes(){
			uc4Job.addAttribute("MEMLIB", "GENERAL");
		}
		
		/**
		 * Convert UC4 Instream JCL attributes to CM
		 */
		public void convert(){
			// setJobname must run first, because addJobCard reads the MEMNAME attribute that
			// setJobname stores.
			setJobname();
			addInstreamJCLAttributes();
			addJobCard();
		}
		
		/**
		 * Add job card to Instream JCL script
		 */
		public void addJobCard(){

			EmbeddedScript script = uc4Job.getEmbeddedScript();
			String inStreamJcl = script.getString();
			String account = element.getFirstChildValue("MVS_Account");
			String jobClass = element.getFirstChildValue("MVS_JobClass");
			String msgClass = element.getFirstChildValue("MVS_MsgClass");
			String msgLevel = element.getFirstChildValue("MVS_MsgLevel");
			String params = element.getFirstChildValue("MVS_Params");
			
			// For example, MEMNAME "PAYROLL1", account "ACC1" and class "A" give "//PAYROLL1 JOB
			// (ACC1),CLASS=A".
			String jobCard = "//" +uc4Job.getAttr("MEMNAME") + " JOB ";
			
			jobCard +=  "(" +account + ")"; //always apply account
			if(!jobClass.isEmpty()){
				jobCard += ",CLASS=" +jobClass;
			}
			if(!msgClass.isEmpty()){
				jobCard += ",MSGCLASS=" +msgClass;
			}
			if(!msgLevel.isEmpty())
			{
				jobCard += ",MSGLEVEL=(" +msgLevel + ")";
			}
			if(!params.isEmpty())
			{
				jobCard += "," +params;
			}
			// The job card is put before the script, so the JCL transform below sees the card as
			// well as the body.
			inStreamJcl = jobCard +"\r\n" + inStreamJcl;
			JclConvertor jclConvertor = new JclConvertor(uc4Job);
			inStreamJcl = jclConvertor.transform(inStreamJcl);
			script.setAll(inStreamJcl);
		}
		
		/**
		 * Set Instream JCL job name
		 */
		public void setJobname(){
			// With no XML element the name stays empty, and MEMNAME and JOBNAME are still set to
			// that empty value.
			String jobname = "";
			if(element != null){				
				jobname = element.getAllDecnedElementByName("MVS_JobName").get(0).getValue();
				// A blank MVS_JobName falls back to the element's name attribute.
				if(jobname.trim().equals("")){
					jobname = element.getAttribute("name");
				}
				// Names are cut to 8 characters, so "NIGHTLYBATCH" becomes "NIGHTLYB".
				if(jobname.length() > 8){
					jobname = jobname.substring(0,8);
				}
			}
			uc4Job.setName(jobname);
			uc4Job.addAttribute("MEMNAME", jobname);
			uc4Job.addAttribute("JOBNAME", jobname);
		}
	}
	
	@Override
	public void convertToCm(UC4Job uc4Job) {
		Realconvertor realconvertor =  new Realconvertor(uc4Job);
		realconvertor.convert();
	}
	
    /**
     * True when job is an Instream JCL type
     * @param mvsAttrElement Root element of MVS attributes
     * @return True if UC4 is Instream JCL type.
     */
    public static boolean isInstreamJCL(XmlElement mvsAttrElement) {
    	// A job counts as Instream JCL only when its MVS_TypeUC4 child has the value "1".
    	return MVSConvertorFactory.isMvsType(mvsAttrElement, "MVS_TypeUC4"); 
    }
}
